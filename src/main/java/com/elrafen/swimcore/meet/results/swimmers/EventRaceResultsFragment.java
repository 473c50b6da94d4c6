/*
 * Shows the recorded races of one swimmer or relay team for a meet event, grouped under sticky
 * headers. From this list the user can page between events that have races, delete checked races,
 * switch between the parent and coach result tabs, and open a time-standard panel for one selected
 * race. All meet, assignment and event data lives in the activity-scoped
 * ShareRaceResultsViewModel's swimmerTimeRacesInfo, which this fragment reads and changes; one
 * adapter is created once and reused for every event. showData and reloadData go through loadData,
 * which first draws the current assignment from data already held and then calls
 * loadEventAssignments to fetch fresh assignments and draw again. Selecting a race calls
 * loadTimeStandardDetails, which fetches and age-filters standard details into the bottom panel.
 * startTimeRace hands a UITimeRaceAssignmentsInfo to RaceTimingActivity.
 */
package com.elrafen.swimcore.meet.results.swimmers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.databinding.EventRaceResultsFmBinding;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.core.utilities.SwimmingUtils;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.swimmers.timerace.RaceTimingActivity;
import com.elrafen.swimcore.ui.dialogs.RunmeetSplitDistanceConfigDialog;
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper;
import com.elrafen.timestandards.regions.TimeStandardsSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class EventRaceResultsFragment extends BaseFragment {
    private EventRaceResultsFmBinding binding;
    private UIHelper.AnimationExecutor animationExecutor;
    /**
     * True after the toggle button collapsed every section; the toggle flips it, and switching
     * result tabs resets it to false.
     */
    private boolean isCollapsed;
    /**
     * Set while a pull-to-refresh load runs. It suppresses the progress watcher and the tab reset
     * in loadEventAssignments, and it is cleared when that load ends through success, error or a
     * destroyed view.
     */
    private boolean isRefreshing;
    /**
     * List position restored after a partial collapse: a header click sets it to that header's
     * position, and the toggle button resets it to 0.
     */
    private int selectedPosition;
    /**
     * Index into swimmerTimeRacesInfo's assignments of the event on screen; goNext and goPrevious
     * keep it within 0..size-1, and loads realign it with the view model's assignment index.
     */
    private int eventIndex;
    /**
     * True after reloadData or a successful delete; showData and restoreView set it back to false.
     * It is read through isDataChanged().
     */
    private boolean isDataChanged;
    /**
     * True while the bottom panel bar is visible; handleBackPressed uses it to decide whether a
     * back press only closes the panel.
     */
    private boolean isDisplayingBestTimeCuts;
    /**
     * Picks the result source listed and passed to adapter.groupRaceResults: true for the parent
     * tab, false for the coach tab.
     */
    private boolean isDisplayingResultsNAA;
    /**
     * True when the panel body is hidden and only its bar (with an up arrow) can show; the
     * collapse button flips it.
     */
    private boolean isBestTimeCutsCollapsed;
    /**
     * Result of the last standards load: true when at least one detail survived the relay and age
     * filtering.
     */
    private boolean hasBestTimeCuts;
    /**
     * Set only when displayEventRaceResults finds the event, so a failed lookup leaves the
     * previous event in place; paging, deletion, standards and timing all read it.
     */
    private MEMeetEvent currentMeetEvent;
    /**
     * Race whose standards the panel shows; null when no race is selected, and compared by race
     * number, event, heat and lane after a delete.
     */
    private RaceResult selectedRaceResult;
    private RunmeetSwimmerRaceResultsAdapter adapter;
    private List<TimeStandardDetail> currentTimeStandardDetails;
    private ShareRaceResultsViewModel viewModel;

    public EventRaceResultsFragment() {
        viewName = "EventRaceResultsFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the swimmer and assignment data placed there before this
        // fragment opened, and the time-standard change event, are shared with other screens.
        viewModel = ViewModelProviders.Companion.of(getActivity()).get(ShareRaceResultsViewModel.class);
        // Without this call the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.run_meet_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here: it opens the split distance dialog and returns
        // true to mark the item consumed; other items go to the superclass.
        if(item.getItemId() == R.id.action_menu_settings){
            OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(getActivity(), new RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    DialogHelper.displayInfoDialog(getActivity(), "Split Distance Config has been saved successfully.");
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        binding = EventRaceResultsFmBinding.inflate(inflater, container, false);
        View v = binding.getRoot();
        // initUIControls runs after inflate because every listener it sets is attached through
        // binding.
        initUIControls(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires swimmerTimeRacesInfo to be set; the title is the swimmer's full display name.
        title = viewModel.swimmerTimeRacesInfo.getSwimmer().getTitleDisplayedFullName();
        // Each time-standard change reloads everything through reloadData, which also marks the
        // data as changed for the caller.
        viewModel.getOnTimeStandardChanged().observe(getViewLifecycleOwner(), isChanged -> {
            reloadData();
        });
        // The first load uses showData, so opening the screen does not count as a data change.
        showData();
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        // The footer holds a time-race button that calls startTimeRace, the same as btnTimeRace2.
        addFooterView();
        animationExecutor = new UIHelper.AnimationExecutor();
        // The list and toggleListView share this executor, so toggleListView can switch animation
        // speed around a rebuild.
        binding.lstRaces.setAnimExecutor(animationExecutor);

        binding.lstRaces
                .setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {

                    @Override
                    public void onRefreshStarted() {
                        // The flag is set before loading so the request goes without a progress
                        // watcher and the listener finishes the pull indicator.
                        isRefreshing = true;
                        loadEventAssignments();
                    }

                    @Override
                    public void onHeaderClick(StickyListHeadersListView l, View header,
                                              int itemPosition, long headerId,
                                              boolean currentlySticky) {
                        // Header ids are kept as strings in the adapter's collapsed set. Clicking
                        // a collapsed header removes its id (expanding it); clicking an expanded
                        // one adds its id once. The rebuild then collapses exactly those ids and
                        // scrolls back to the clicked header.
                        selectedPosition = adapter.getHeaderPosition(headerId);

                        if (binding.lstRaces.isHeaderCollapsed(headerId)) {
                            adapter.getCollapsedItems().remove(String.valueOf(headerId));
                        } else {
                            if (!adapter.getCollapsedItems().contains(String.valueOf(headerId))) {
                                adapter.getCollapsedItems().add(String.valueOf(headerId));
                            }
                        }
                        toggleListView(false, new ArrayList<>(adapter.getCollapsedItems()));

                    }

                });

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });

        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPrevious();
            }
        });

        binding.btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Flipping the all-collapsed state clears the per-header ids and the saved
                // position, so the rebuilt list starts at the top with no partial collapses; the
                // icon then shows the new state.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                adapter.getCollapsedItems().clear();
                toggleListView(isCollapsed, new ArrayList<>());
                if (isCollapsed) {
                    binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }

            }
        });


        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every race checked in the adapter for the current swimmer or team, after
                // a confirmation dialog.
                onDeleteSwimmerTimeRace(viewModel.getSwimmer(), adapter.getSelectedItems());
            }
        });

        binding.btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the body with no race selected picks the first finished race instead,
                // and that path loads its standards minimized, so the body still stays closed.
                isBestTimeCutsCollapsed = !isBestTimeCutsCollapsed;
                if (isBestTimeCutsCollapsed) {
                    hideBestTimeCutsView();
                } else {
                    if (selectedRaceResult == null) {
                        displayTheFirstRaceTimeStandard();
                    } else {
                        showBestTimeCutsView();
                    }
                }
            }
        });

        binding.btnSelectTimeStandards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySelectTimeStandards();
            }
        });

        // The resource string must contain the uppercase word SELECT: indexOf returns -1
        // otherwise, and setSpan rejects a negative start. The word is coloured primary green.
        String msg = UIHelper.getResourceString(getContext(), R.string.label_no_time_standard_selected);
        int startIndex = msg.indexOf("SELECT");
        SpannableString spanRange = new SpannableString(msg);
        int color = UIHelper.getResourceColor(R.color.primary_green);
        spanRange.setSpan(new ForegroundColorSpan(color),
                startIndex, startIndex + "SELECT".length(),
                0);
        binding.lblNoTimeStandards.setText(spanRange, TextView.BufferType.SPANNABLE);

        binding.btnParentResults.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                // Both tabs set the source flag and then rebuild the list for it through
                // onResultsHostChanged.
                isDisplayingResultsNAA = true;
                onResultsHostChanged();
            }
        });
        binding.btnCoachResults.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                isDisplayingResultsNAA = false;
                onResultsHostChanged();
            }
        });
        binding.btnTimeRace2.setOnClickListener(v -> {
            startTimeRace();

        });

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Hides the panel bar when the screen stops, so it starts closed when shown again; the
        // hide only acts while this fragment is the host's current view.
        hideBestTimeCutsViewWithBar();
        super.onStop();
    }

    @Override
    public boolean isMissingData() {
        // The screen counts as missing data whenever the view model holds no swimmer time-races
        // info.
        return viewModel.getSwimmerTimeRacesInfo() == null;
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // On first display the panel starts collapsed, and the tab follows whether the admin has
        // collected this assignment's results.
        isBestTimeCutsCollapsed = true;
        setTabItemsByAssignment();
    }

    /**
     * Redraws from data already in the view model, without a network call. It then re-highlights
     * the selected race and reloads its standards, or picks the first finished race when none is
     * selected.
     */
    private void restoreView() {
        updateTimeRaceInfo();
        setTabItems();
        displayEventRaceResults();
        setPaging();
        isDataChanged = false;

        if (selectedRaceResult != null) {
            if (adapter != null) {
                adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                adapter.notifyDataSetChanged();
            }
            loadTimeStandardDetails();
        } else {
            displayTheFirstRaceTimeStandard();
        }
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // With no data to draw, the fragment backs out of the screen instead of rendering.
        if (viewModel.swimmerTimeRacesInfo == null) {
            this.getHostActivity().onBackPressed();
        } else {
            restoreView();
        }

    }

    /**
     * The parent tab is chosen when the admin has not collected results, and the coach tab when
     * they have. With no current assignment the previous tab choice stays.
     */
    private void setTabItemsByAssignment() {
        RMEventAssignment assignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        if (assignment != null) {
            isDisplayingResultsNAA = !assignment.getAssignment().isHasResultCollectedByAdmin();
        }
        setTabItems();
    }

    private void setTabItems() {

        binding.btnParentResults.setStatus(isDisplayingResultsNAA);
        binding.btnCoachResults.setStatus(!isDisplayingResultsNAA);
    }

    /**
     * The query goes by relay team name when the current assignment has a non-empty team name.
     * Otherwise it goes by the swimmer's member id with an empty team name, and in that case
     * swimmerTimeRacesInfo must hold a swimmer object.
     */
    public void loadEventAssignments() {
        RMEventAssignment eventAssignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        String relayTeamName = "";
        int memberId = 0;

        if (eventAssignment != null && !TextUtils.isEmpty(eventAssignment.getTeamName())) {
            relayTeamName = eventAssignment.getTeamName();
        } else {
            memberId = viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId();
        }

        BaseDataManager.DataManagerListener<List<RMEventAssignment>> listener = new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {
            @Override
            public void onResponse(List<RMEventAssignment> assignments) {
                // Only assignments that have races are kept, so paging never lands on an event
                // with nothing to list.
                List<RMEventAssignment> filteredRaceResults = new ArrayList<>();
                for (int i = 0; i < assignments.size(); i++) {
                    if (assignments.get(i).getAssignment().hasRaces()) {
                        filteredRaceResults.add(assignments.get(i));
                    }
                }
                viewModel.swimmerTimeRacesInfo.setAssignments(filteredRaceResults);
                viewModel.swimmerTimeRacesInfo.filterAssignments();
                if (viewModel.swimmerTimeRacesInfo.getAssignment() != null && !viewModel.swimmerTimeRacesInfo.getAssignment().getAssignment().hasRaces()) {
                    //get the first event that has races
                    if (viewModel.swimmerTimeRacesInfo.getAssignments().size() > 0) {
                        eventIndex = 0;
                        viewModel.swimmerTimeRacesInfo.getAssignmentAt(0);
                    }
                }

                // The view can be destroyed while the request is in flight, and onDestroyView
                // nulls binding; then only the refresh flag is cleared and nothing is drawn.
                if (binding == null) {
                    isRefreshing = false;
                    return;
                }
                if (viewModel.swimmerTimeRacesInfo.getAssignment() != null) {
                    // The assignment list was just replaced, so eventIndex is realigned with the
                    // view model's current assignment index.
                    eventIndex = viewModel.swimmerTimeRacesInfo.getAssignmentIndex();
                    // During a pull refresh the tab the user picked stays, instead of being reset
                    // from the assignment.
                    if (!isRefreshing) {
                        setTabItemsByAssignment();
                    }
                    displayEventRaceResults();
                    if (selectedRaceResult != null) {
                        adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                        adapter.notifyDataSetChanged();
                        loadTimeStandardDetails();
                    } else {
                        displayTheFirstRaceTimeStandard();
                    }
                }

                // Ends the pull indicator only for refresh loads, since normal loads used the
                // progress watcher instead.
                if (isRefreshing) {
                    binding.lstRaces.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void onError(String msg) {
                DialogHelper.displayInfoDialog(getActivity(), msg);

                if (isRefreshing) {
                    if (binding != null) binding.lstRaces.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void onPrepare() {

            }
        };

        // A progress watcher is passed only when not refreshing; a pull refresh already shows its
        // own indicator.
        MeetDataManager.getRunmeetAssignments(viewModel.swimmerTimeRacesInfo.getMeet().getId(), memberId, relayTeamName, listener,
                !isRefreshing ? getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)) : null);
    }

    private void updateTimeRaceInfo() {
        eventIndex = viewModel.swimmerTimeRacesInfo.getAssignmentIndex();
    }


    /**
     * Draws from held data first and then fetches. displayEventRaceResults must run before
     * setPaging because setPaging reads currentMeetEvent, which that call sets.
     */
    private void loadData() {
        updateTimeRaceInfo();
        setTabItemsByAssignment();
        displayEventRaceResults();
        setPaging();
        loadEventAssignments();
    }

    public void reloadData() {
        loadData();
        isDataChanged = true;
    }

    public void showData() {
        loadData();
        isDataChanged = false;
    }

    /**
     * Closes the panel, then for individual events selects the first race not marked
     * did-not-finish, highlights it and loads its standards minimized. For example, with races
     * [race 1 DNF, race 2], race 2 is chosen; with only DNF races nothing is selected. For relay
     * events selectedRaceResult is left unchanged.
     */
    private void displayTheFirstRaceTimeStandard() {
        hideBestTimeCutsViewWithBar();
        if (!viewModel.swimmerTimeRacesInfo.getMeetEvent().isRelayEvent()) {
            List<RaceResult> raceResults = adapter.getAllRaceResults();
            selectedRaceResult = null;
            if (raceResults.size() > 0) {
                for (int i = 0; i < raceResults.size(); i++) {
                    if (!raceResults.get(i).isDidNotFinishedRace()) {
                        selectedRaceResult = raceResults.get(i);
                        adapter.setSelectedRaceNumber(selectedRaceResult.getRaceNumber());
                        adapter.notifyDataSetChanged();
                        loadTimeStandardDetails(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Steps forward only when a later assignment exists: with 3 assignments, index 2 is the last
     * and a click does nothing. It clears the selected race and adapter data, redraws, then
     * auto-selects a race.
     */
    private void goNext() {
        if (eventIndex < viewModel.swimmerTimeRacesInfo.getAssignments().size() - 1) {
            ++eventIndex;
            viewModel.swimmerTimeRacesInfo.getAssignmentAt(eventIndex);
            selectedRaceResult = null;
            if (adapter != null) {
                adapter.resetData();
            }
            setTabItemsByAssignment();
            displayEventRaceResults();
            setPaging();
            displayTheFirstRaceTimeStandard();
        }
    }

    /**
     * Mirror of goNext: at index 0 nothing happens; otherwise it moves back one assignment and
     * redraws the same way.
     */
    private void goPrevious() {
        if (eventIndex > 0) {
            --eventIndex;

            viewModel.swimmerTimeRacesInfo.getAssignmentAt(eventIndex);
            selectedRaceResult = null;
            if (adapter != null) {
                adapter.resetData();
            }
            setTabItemsByAssignment();
            displayEventRaceResults();
            setPaging();
            displayTheFirstRaceTimeStandard();
        }
    }

    /**
     * Both buttons are hidden first and shown only for individual events. With 3 assignments,
     * index 0 shows only next, index 1 shows both, and index 2 shows only previous; relay events
     * never page.
     */
    private void setPaging() {
        binding.btnPrevious.setVisibility(View.INVISIBLE);
        binding.btnNext.setVisibility(View.INVISIBLE);
        if (currentMeetEvent.isIndividualEvent() && viewModel.swimmerTimeRacesInfo.getAssignments().size() > 0) {
            if (eventIndex > 0) {
                binding.btnPrevious.setVisibility(View.VISIBLE);
            }
            if (eventIndex < viewModel.swimmerTimeRacesInfo.getAssignments().size() - 1) {
                binding.btnNext.setVisibility(View.VISIBLE);
            }
            if (viewModel.swimmerTimeRacesInfo.getAssignment() == null) {
                if (eventIndex < viewModel.swimmerTimeRacesInfo.getAssignments().size()) {
                    viewModel.swimmerTimeRacesInfo.getSwimmerAtIndex(eventIndex);
                }
            }
        }
    }

    private void displayEventRaceResults() {
        // getAssignment() is used here without a null check, so a current assignment is required
        // before this is called.
        MEMeetEvent meetEvent = MeetDataManager.getEventMeetEventByEventNumber(viewModel.swimmerTimeRacesInfo.getMeet().getId(), viewModel.swimmerTimeRacesInfo.getAssignment().getEventNumber());
        if (meetEvent != null) {
            currentMeetEvent = meetEvent;
            viewModel.swimmerTimeRacesInfo.setMeetEvent(currentMeetEvent);
            // Event number 12 gives "#12 " followed by the event title; an empty event number
            // leaves the name blank.
            binding.txtName.setText(!TextUtils.isEmpty(meetEvent.getEventNumber()) ? ("#" + meetEvent.getEventNumber() + " " + meetEvent.getEventTitle()) : "");
        }

        RMEventAssignment assignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        // An entry time above zero is formatted for the event's course; zero or a negative value
        // shows "NT".
        if (assignment != null && assignment.getEntryTimeValue() > 0) {
            binding.txtSeedTime.setText(UIHelper.getRaceLapTimeString(assignment.getEntryTimeValue(), currentMeetEvent.getShortCourse()));
        } else {
            binding.txtSeedTime.setText("NT");
        }
        // Creates the adapter once, or resets it while keeping header selections and open split
        // rows.
        initAdapter();

        binding.lstRaces.setAdapter(adapter);
        adapter.groupRaceResults(viewModel.swimmerTimeRacesInfo.getAssignment(), isDisplayingResultsNAA);
        binding.lblNoResults.setText(UIHelper.getResourceString(getContext(), isDisplayingResultsNAA ? R.string.label_no_parent_results_found : R.string.label_no_coach_results_found));
        // The empty-state layout and the list swap visibility on the adapter count for the chosen
        // tab.
        binding.ltNoResults.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        binding.lstRaces.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        // The standards panel does not apply to relay events or to an event with no races, so it
        // is closed in both cases.
        if ((meetEvent != null && meetEvent.isRelayEvent()) || adapter.getAllRaceResults().size() == 0) {
            hideBestTimeCutsViewWithBar();
        }
    }

    /**
     * The adapter is built once, with the event current at that time, and then reused for every
     * event. Later calls keep only the header selections and split-display ids across resetData
     * and restore them afterwards.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new RunmeetSwimmerRaceResultsAdapter(getContext(), currentMeetEvent);

            adapter.setListener(new RunmeetSwimmerRaceResultsAdapter.RunmeetSwimmerRaceResultsAdapterListener() {
                @Override
                public void onRaceResultCheckChanged(RaceResult raceResult, boolean isSelected) {
                    hideBestTimeCutsViewWithBar();
                    selectedRaceResult = null;
                    adapter.setSelectedRaceNumber(-1);
                    adapter.notifyDataSetChanged();
                    changeSavingStatus();
                }

                @Override
                public void onRaceResultSelected(RaceResult raceResult) {
                    // Selecting a race clears all checks, which also collapses the action bar, and
                    // then opens that race's standards expanded.
                    adapter.getHeaderSelectedItems().clear();
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                    changeSavingStatus();
                    selectedRaceResult = raceResult;
                    loadTimeStandardDetails();
                }

            });
        } else {
            List<String> selectedItems = new ArrayList<>(adapter.getHeaderSelectedItems());
            List<String> displayingItems = new ArrayList<>(adapter.getSplitDisplayingItems());
            adapter.resetData();
            adapter.setHeaderSelectedItems(selectedItems);
            adapter.setSplitDisplayingItems(displayingItems);
        }
    }

    /**
     * Regroups the results with excludeIds as the collapsed set and rebinds the list. When the
     * flag is true every section is collapsed in a runnable posted 10 ms later; otherwise only the
     * listed ids are collapsed, and the list scrolls to selectedPosition.
     */
    private void toggleListView(boolean expand, List<String> excludeIds) {
        initAdapter();

        adapter.setCollapsedItems(excludeIds);
        adapter.groupRaceResults(viewModel.swimmerTimeRacesInfo.getAssignment(), isDisplayingResultsNAA);
        binding.lstRaces.setAdapter(adapter);
        // Speed 0 covers the rebuild and the posted collapse; each branch sets 200 when it is done.
        animationExecutor.setAnimationSpeed(0);
        if (expand) {
            // A no-argument Handler posts to the thread that creates it, which here is the main
            // thread running this click handler.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        binding.lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // Section ids are compared as strings, matching how header clicks store them in
                // the collapsed set.
                if (excludeIds != null &&
                        excludeIds.contains(String.valueOf(adapter.getAllSections().get(i).getId()))) {
                    binding.lstRaces.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            binding.lstRaces.setSelection(selectedPosition);
            animationExecutor.setAnimationSpeed(200);
        }
    }

    /**
     * The action bar, which holds the delete button, is expanded while at least one race is
     * checked and collapsed when none are.
     */
    protected void changeSavingStatus() {
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(binding.ltAction);
        } else {
            UIHelper.collapse(binding.ltAction);
        }

    }

    private void onDeleteSwimmerTimeRace(final UISwimObject swimmer, final List<RaceResult> selectedRaceResults) {
        DialogHelper.displayConfirmDialog(getActivity(),
                "Delete Races",
                "Are you sure you want to delete selected race(s)?",
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteSwimmerTimeRace(swimmer, selectedRaceResults);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
    }

    /**
     * Builds one TimeRaceResultInfo, keyed by member id for a swimmer or by team name for a relay,
     * carrying the current event number, meet id and the checked races.
     */
    private void deleteSwimmerTimeRace(final UISwimObject swimmer, final List<RaceResult> selectedRaceResults) {
        List<TimeRaceResultInfo> infos = new ArrayList<>();
        TimeRaceResultInfo info = new TimeRaceResultInfo();
        if (swimmer.isSwimmerObject()) {
            info.setMemberId(swimmer.getSwimmer().getMemberId());
        } else {
            info.setRelayTeamName(swimmer.getRelayTeam().getTeamName());
        }
        info.setEventNumber(currentMeetEvent.getEventNumber());
        info.setMeetId(currentMeetEvent.getMeetId());
        info.getRaces().addAll(selectedRaceResults);
        infos.add(info);

        BaseDataManager.DataManagerListener<IRequestStatusProvider> listener = new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
            }

            @Override
            public void onResponse(IRequestStatusProvider result) {
                dismissWaitingScreen();
                RMEventAssignment assignment = viewModel.swimmerTimeRacesInfo.getAssignment();
                if (assignment != null) {
                    // On success the races are removed from the local assignment instead of
                    // refetched. The list is redrawn and all checks are cleared before the panel
                    // is hidden.
                    assignment.getAssignment().removeRaces(selectedRaceResults);
                    displayEventRaceResults();
                    adapter.getHeaderSelectedItems().clear();
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();

                    hideBestTimeCutsViewWithBar();
                    changeSavingStatus();
                    isDataChanged = true;

                    if (selectedRaceResult != null) {
                        for (int i = 0; i < selectedRaceResults.size(); ++i) {
                            // A deleted race matches the selection when race number, heat and lane
                            // are equal and the event numbers match ignoring case. If the selected
                            // race was deleted the first finished race is picked; otherwise the
                            // panel is reopened minimized on the same selection.
                            if (selectedRaceResults.get(i).getRaceNumber() == selectedRaceResult.getRaceNumber() &&
                                    selectedRaceResults.get(i).getEventNumber().equalsIgnoreCase(selectedRaceResult.getEventNumber()) &&
                                    selectedRaceResults.get(i).getHeat() == selectedRaceResult.getHeat() &&
                                    selectedRaceResults.get(i).getLane() == selectedRaceResult.getLane()) {
                                selectedRaceResult = null;
                                break;
                            }
                        }
                        if (selectedRaceResult == null) {
                            displayTheFirstRaceTimeStandard();
                        } else {
                            minimizeBestTimeCutsViewWithBar();
                        }
                    } else {
                        displayTheFirstRaceTimeStandard();
                    }
                }
                // The success dialog shows even when there was no current assignment to update.
                DialogHelper.displayInfoDialog(getActivity(), "Delete race results successfully!");
            }

            @Override
            public void onError(String msg) {
                dismissWaitingScreen();
                DialogHelper.displayWarningDialog(getContext(), msg);
            }
        };

        MeetDataManager.deleteSwimmerTimeRaceResults(viewModel.swimmerTimeRacesInfo.getMeet().getId(),
                currentMeetEvent.getEventNumber(),
                currentMeetEvent.isRelayEvent(),
                infos,
                listener);

    }


    public boolean isDataChanged() {
        return isDataChanged;
    }

    private void displaySelectTimeStandards() {
        Bundle data = new Bundle();
        // Opens the standard selection dialog with an empty bundle and a titled header.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(
                getContext(),
                data,
                UIHelper.getResourceString(getContext(), R.string.label_select_standard),
                TimeStandardsSelectDialog.class);
    }

    /**
     * Like the other bar methods, this does nothing unless this fragment is the host's current
     * view. It shows the bar with an up arrow, hides the body and no-standards label, and hides
     * the action bar.
     */
    private void minimizeBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof EventRaceResultsFragment) {
            binding.ltBestTimeCutsView.setVisibility(View.VISIBLE);
            isDisplayingBestTimeCuts = true;
            isBestTimeCutsCollapsed = true;
            UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
            binding.bestTimeCutsView.setVisibility(View.GONE);
            binding.lblNoTimeStandards.setVisibility(View.GONE);
            binding.ltAction.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bar and the body, with the body choosing the details view or the no-standards
     * label from hasBestTimeCuts. Opening is recorded as an open_standards tracking action.
     */
    private void showBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof EventRaceResultsFragment) {
            binding.ltBestTimeCutsView.setVisibility(View.VISIBLE);
            isDisplayingBestTimeCuts = true;
            isBestTimeCutsCollapsed = false;
            UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
            binding.bestTimeCutsView.setVisibility(hasBestTimeCuts ? View.VISIBLE : View.GONE);
            binding.lblNoTimeStandards.setVisibility(hasBestTimeCuts ? View.GONE : View.VISIBLE);
            setTextForNoTimeStandardFoundLabel();
            binding.ltAction.setVisibility(View.GONE);
            sendGoogleAnalyticsActionTracking("RunMeet",
                    "open_standards",
                    "");
        }
    }

    /**
     * Hides the whole panel and marks it collapsed; callers use this after every path that leaves
     * no race to show.
     */
    private void hideBestTimeCutsViewWithBar() {
        if (getHostActivity().getCurrentView() instanceof EventRaceResultsFragment) {
            binding.ltBestTimeCutsView.setVisibility(View.GONE);
            isDisplayingBestTimeCuts = false;
            isBestTimeCutsCollapsed = true;
        }
    }

    /**
     * Opens only the body, with no current-view check; the collapse button uses it while the bar
     * is already shown.
     */
    private void showBestTimeCutsView() {
        sendGoogleAnalyticsActionTracking("RunMeet",
                "open_standards",
                "");
        binding.bestTimeCutsView.setVisibility(hasBestTimeCuts ? View.VISIBLE : View.GONE);
        binding.lblNoTimeStandards.setVisibility(hasBestTimeCuts ? View.GONE : View.VISIBLE);
        setTextForNoTimeStandardFoundLabel();
        isBestTimeCutsCollapsed = false;
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_down_white));
    }

    private void hideBestTimeCutsView() {
        binding.bestTimeCutsView.setVisibility(View.GONE);
        binding.lblNoTimeStandards.setVisibility(View.GONE);
        isBestTimeCutsCollapsed = true;
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(getContext(), R.drawable.icn_arrow_up_white));
    }


    /**
     * Regrouping by the other source rebuilds the sections, so the collapsed state and toggle icon
     * reset before the list is redrawn and a first race is chosen.
     */
    private void onResultsHostChanged() {
        isCollapsed = false;
        binding.btnCoachResults.setStatus(!isDisplayingResultsNAA);
        binding.btnParentResults.setStatus(isDisplayingResultsNAA);
        binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);

        if (adapter != null) {
            adapter.resetData();
        }

        displayEventRaceResults();
        displayTheFirstRaceTimeStandard();
    }

    private void addFooterView() {
        View footerView = View.inflate(getContext(), R.layout.swimmer_race_results_list_view_footer, null);
        footerView.findViewById(R.id.btnTimeRace).setOnClickListener(v -> {
            startTimeRace();
        });
        binding.lstRaces.addFooterView(footerView);
    }

    private void loadTimeStandardDetails() {
        loadTimeStandardDetails(false);
    }

    /**
     * Guards run in order: this must be the current view, a race must be selected, the race must
     * be finished, and the subject must be a swimmer. Each failing guard except the first warns
     * and closes the panel. The course, stroke and distance come from currentMeetEvent.
     */
    private void loadTimeStandardDetails(boolean minimizeBestTimeCutsViewWithBar) {
        if (!(getHostActivity().getCurrentView() instanceof EventRaceResultsFragment)) {
            return;
        }

        if (selectedRaceResult == null) {
            DialogHelper.displayWarningDialog(getContext(), "No Race Result found!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        if (selectedRaceResult.isDidNotFinishedRace()) {
            DialogHelper.displayWarningDialog(getContext(), "This race has been suspended!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        if (!viewModel.swimmerTimeRacesInfo.getSwimmer().isSwimmerObject()) {
            DialogHelper.displayWarningDialog(getContext(), "Time Standard for Relay Team is not supported yet!");
            hideBestTimeCutsViewWithBar();
            return;
        }

        Swimmer swimmer = viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer();
        Course course = MeetUtils.Companion.courseByCode(currentMeetEvent.getCourseCode());
        Stroke stroke = SwimmingUtils.Companion.getStrokeByName(currentMeetEvent.getStroke(), false);
        // A standard name is passed only when exactly one standard is selected; with two or more,
        // or with none, it is empty.
        String timeStandardName = TimeStandardDataManager.getSelectedBestTimeStandardList().size() == 1 ?
                TimeStandardDataManager.getSelectedBestTimeStandardList().get(0).getName() :
                "";

        BaseDataManager.DataManagerListener<List<TimeStandardDetail>> listener = new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
            @Override
            public void onResponse(List<TimeStandardDetail> data) {
                // A fresh list is built on every response, so details from an earlier race never
                // mix in.
                currentTimeStandardDetails = new ArrayList<>();
                //collect match record
                for (int i = 0; i < data.size(); i++) {
                    TimeStandardDetail detail = data.get(i);
                    if (detail.isRelayEvent()) {
                        //we do not support relay cut at the moment
                        continue;
                    }
                    // Age bounds of 0 mean no limit, and the swimmer's age is taken at the
                    // detail's own age-up date. With low 11 and high 12, a swimmer aged 10 or 13
                    // is skipped, while ages 11 and 12 are kept.
                    if (detail.getAgeLow() > 0 && swimmer.getAgeUpDate(detail.getAgeUpDate()) < detail.getAgeLow()) {
                        continue;
                    }
                    if (detail.getAgeHigh() > 0 && swimmer.getAgeUpDate(detail.getAgeUpDate()) > detail.getAgeHigh()) {
                        continue;
                    }
                    currentTimeStandardDetails.add(detail);
                }
                hasBestTimeCuts = currentTimeStandardDetails.size() > 0;
                if (currentTimeStandardDetails.size() > 0) {
                    binding.bestTimeCutsView.showData(getRaceResultBestTimeEvent(), getRaceResultTopTime(), currentTimeStandardDetails, timeStandardName);
                    binding.bestTimeCutsView.setVisibility(View.VISIBLE);
                    binding.lblNoTimeStandards.setVisibility(View.GONE);
                } else {
                    binding.lblNoTimeStandards.setVisibility(View.VISIBLE);
                    setTextForNoTimeStandardFoundLabel();
                    binding.bestTimeCutsView.setVisibility(View.GONE);
                }
                // The minimized form is used for automatic selection and the expanded form for a
                // race the user tapped.
                if (minimizeBestTimeCutsViewWithBar) {
                    minimizeBestTimeCutsViewWithBar();
                } else {
                    showBestTimeCutsViewWithBar();
                }
                dismissWaitingScreen();
            }

            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void onError(String msg) {
                // On error the panel closes with no message shown.
                hideBestTimeCutsViewWithBar();
                dismissWaitingScreen();
            }
        };

        TimeStandardDataManager.getTimeStandardDetail(TimeStandardDataManager.getSelectedBestTimeStandardList(),
                course.getId(), stroke.getId(),
                viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getGenderId() != 1 ? 2 : 1,
                currentMeetEvent.getDistance(), listener);
    }

    private SwimmerBestTime getRaceResultBestTimeEvent() {
        // The best-time and top-time objects are built from the current event, and the top time
        // also uses the selected race.
        return new SwimmerBestTime(currentMeetEvent);
    }

    private SwimmerTopTime getRaceResultTopTime() {
        return new SwimmerTopTime(currentMeetEvent, selectedRaceResult);
    }

    @Override
    public boolean handleBackPressed() {
        // While the panel is showing, a back press clears the highlighted race, closes the panel
        // and returns false; otherwise it returns true, so the host can tell the two cases apart.
        if (isDisplayingBestTimeCuts) {
            //clear selection
            if (adapter != null) {
                adapter.setSelectedRaceNumber(-1);
                adapter.notifyDataSetChanged();
            }
            hideBestTimeCutsViewWithBar();
            return false;
        } else {
            return true;
        }
    }

    public void startTimeRace() {
        Intent intent = new Intent(getActivity(), RaceTimingActivity.class);

        RMEventAssignment currentAssignment = viewModel.swimmerTimeRacesInfo.getAssignment();
        if (currentAssignment != null) {
            // A current assignment whose heat and lane both equal SCRATCH_HEAT_LANE is refused
            // with a message.
            if (currentAssignment.getHeat() == Constants.SCRATCH_HEAT_LANE && currentAssignment.getLane() == Constants.SCRATCH_HEAT_LANE) {
                DialogHelper.displayInfoDialog(getActivity(),
                        UIHelper.getResourceString(getContext(), R.string.message_scratched_members_cannot_be_timed));
                return;
            }
        } else {
            // With no current assignment, relay events stop here. Individual events get a
            // placeholder assignment at heat 0, lane 0 for the current event.
            if (currentMeetEvent.isRelayEvent()) {
                DialogHelper.displayInfoDialog(getActivity(), "Relay Team not found!");
                return;
            }
            EventAssignment ass = new EventAssignment();
            ass.setLane(0);
            ass.setHeat(0);
            ass.setEventTitle(currentMeetEvent.getEventTitle());
            ass.setEventNumber(currentMeetEvent.getEventNumber());

            currentAssignment = new RMEventAssignment(ass);
        }

        // Relay teams need at least four members; a team of three gets a warning and no timing
        // screen.
        if (viewModel.swimmerTimeRacesInfo.getMeetEvent().isRelayEvent() && viewModel.swimmerTimeRacesInfo.getSwimmer().getRelayTeam().getMembers().size() < 4) {
            DialogHelper.displayWarningDialog(getContext(),
                    UIHelper.getResourceString(getContext(), R.string.message_run_meet_time_race_relay_team_missing_member));
            return;
        }

        List<RMEventAssignment> eventAssignments = new ArrayList<>();
        currentAssignment.setSelected(true);
        // Individual assignments carry the swimmer's member id, while relay assignments carry 0.
        if(currentMeetEvent.isIndividualEvent()){
            currentAssignment.setMemberId(viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer().getMemberId());
        }else{
            currentAssignment.setMemberId(0);
        }
        eventAssignments.add(currentAssignment);


        List<UISwimObject> swimmers = new ArrayList<>();
        swimmers.add(new UISwimObject(viewModel.swimmerTimeRacesInfo.getSwimmer().getSwimmer(), currentAssignment));
        Bundle args = new Bundle();
        // Exactly one subject and one assignment, marked selected, are passed in the bundle under
        // the key "UITimeRaceAssignmentsInfo".
        UITimeRaceAssignmentsInfo data = new UITimeRaceAssignmentsInfo(viewModel.swimmerTimeRacesInfo.getMeet(), currentMeetEvent, swimmers, eventAssignments, 1);
        args.putSerializable("UITimeRaceAssignmentsInfo", data);
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, args);

        // Started from the activity, so the result is delivered to the activity's onActivityResult,
        // not to this fragment.
        getActivity().startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE);
    }

    private void setTextForNoTimeStandardFoundLabel() {
        // The label text depends on whether any best-time standard is selected at all.
        UIHelper.setTextForNoTimeStandardFoundLabel(getContext(),
                binding.lblNoTimeStandards,
                TimeStandardDataManager.getSelectedBestTimeStandardList().size() > 0);
    }

    @Override
    public void onDestroyView() {
        // Nulling binding here is what lets the listener in loadEventAssignments detect a
        // destroyed view and skip drawing.
        binding = null;
        super.onDestroyView();
    }
}
