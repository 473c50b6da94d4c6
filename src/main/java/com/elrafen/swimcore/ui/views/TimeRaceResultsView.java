/*
 * Lists the race results of one meet event grouped into race sections, with row selection,
 * deletion of selected results, a collapse-all toggle and a next-race button. showData stores the
 * given info and rebuilds the list through displayMeetsResult. toggleListView also regroups and
 * then reapplies the collapsed state. The action bar holding the delete button is expanded only
 * while the adapter reports selected items. Deleting results and recording hand times both edit
 * the stored assignments, after which the list is rebuilt from them.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.adapters.TimeRaceResultsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TimeRaceResultsView extends BaseView {

    public interface TimeRaceResultsViewListener extends BaseViewListener {
        void onEditingSwimmerRecordedTime(UISwimObject swimObject, RaceResult currentRace);
        void onNextRace();
    }

    /**
     * Info stored by showData. Deletions and hand-recorded times change it, and
     * getTimeRaceResultsInfo returns it with those changes.
     */
    private UITimeRaceResultsInfo timeRaceResultsInfo;
    private ExpandableStickyListHeadersListView lstResults;
    private UIHelper.AnimationExecutor animationExecutor;
    private TimeRaceResultsAdapter adapter;
    private ODIconButton btnToggle;
    /**
     * Adapter position the list scrolls to after a regroup that is not a collapse-all. It is set
     * by header clicks and reset to 0 by the toggle button.
     */
    private int selectedPosition;
    /**
     * Whether the toggle button last collapsed every section; it starts false.
     */
    private boolean isCollapsed;

    private ViewGroup ltAction;
    private CheckBox chkAll;
    private ODCompoundButton btnNextRace;

    public TimeRaceResultsView(Context context) {
        super(context);
    }

    public TimeRaceResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.time_race_results_view, this);

        lstResults = (ExpandableStickyListHeadersListView) v.findViewById(R.id.lstResults);
        lstResults.disablePullToRefresh();
        animationExecutor = new UIHelper.AnimationExecutor();
        lstResults.setAnimExecutor(animationExecutor);
        lstResults.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // The header's position is saved before the list is regrouped, so toggleListView
                // can scroll back to the clicked section.
                selectedPosition = adapter.getHeaderPosition(headerId);
                // Neither branch animates a single header. Both edit the adapter's collapsed-id
                // list and rebuild the whole list through toggleListView: expanding removes the
                // id, and collapsing adds it at most once.
                if (lstResults.isHeaderCollapsed(headerId)) {
                    List<String> collapsedItems = adapter.getCollapsedItems();
                    collapsedItems.remove(String.valueOf(headerId));
                    toggleListView(false, collapsedItems);
                } else {
                    List<String> collapsedItems = adapter.getCollapsedItems();
                    if (!collapsedItems.contains(String.valueOf(headerId))) {
                        collapsedItems.add(String.valueOf(headerId));
                    }
                    toggleListView(false, collapsedItems);
                }
            }
        });

        ltAction = (ViewGroup) v.findViewById(R.id.ltAction);
        View btnDelete = ltAction.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteSwimmerTimeRace();
            }
        });

        btnToggle = (ODIconButton) v.findViewById(R.id.btnToggle);
        btnToggle.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Each click flips collapse-all. When expanding, an empty list is passed, so only
                // sections without swimmers close again.
                isCollapsed = !isCollapsed;
                selectedPosition = 0;
                toggleListView(isCollapsed, new ArrayList<String>());
                if (isCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
                }
            }
        });

        chkAll = (CheckBox) v.findViewById(R.id.chkAll);
        chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is null until showData has run, so a click before then does nothing.
                if (adapter != null) {
                    setCheckAll(chkAll.isChecked());
                }
            }
        });

        btnNextRace = (ODCompoundButton) v.findViewById(R.id.btnNextRace);
        btnNextRace.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                moveToNextHeat();
            }
        });
        return v;
    }

    @Override
    public TimeRaceResultsViewListener getListener() {
        return (TimeRaceResultsViewListener) super.getListener();
    }

    @Override
    public void initVariables() {

    }

    public void restoreInstantState() {

    }

    public void showData(UITimeRaceResultsInfo meetResult) {
        // The next-race button is hidden once all heats are finished.
        if (meetResult.isFinishAllHeats()) {
            btnNextRace.setVisibility(GONE);
        } else {
            btnNextRace.setVisibility(VISIBLE);
        }
        try {
            // The info passes through Utils.serializeObject and deserializeObject before being
            // stored. On IOException or ClassNotFoundException, only the stack trace is printed,
            // and the earlier info, list and action bar stay as they were.
            this.timeRaceResultsInfo = (UITimeRaceResultsInfo) Utils.deserializeObject(Utils.serializeObject(meetResult));
            displayMeetsResult();
            changeSavingStatus();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public UITimeRaceResultsInfo getTimeRaceResultsInfo() {
        return timeRaceResultsInfo;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Creates the adapter once, with a listener that refreshes the action bar on every selection
     * change and forwards time-edit requests to the host. Later calls only reset its data, so each
     * caller regroups right after.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new TimeRaceResultsAdapter(getActivity());
            adapter.setListener(new TimeRaceResultsAdapter.TimeRaceResultsAdapterListener() {
                @Override
                public void onSwimmerSelected(UISwimObject uiSwimObject, RaceResult raceMo) {
                    changeSavingStatus();
                }

                @Override
                public void onEditingSwimmerRecordedTime(UISwimObject uiSwimObject, RaceResult raceResult) {
                    getListener().onEditingSwimmerRecordedTime(uiSwimObject, raceResult);
                }
            });
        } else {
            adapter.resetData();
        }
    }

    @Override
    public void show() {

    }

    private void displayMeetsResult() {
        initAdapter();
        adapter.groupResultsByRaces(this.timeRaceResultsInfo.getMeetEvent(), this.timeRaceResultsInfo.getSwimmers(), this.timeRaceResultsInfo.getAssignments());
        lstResults.setAdapter(adapter);
    }

    /**
     * Regroups rows from the stored info and sets the adapter again. The animation speed is set to
     * 0 so the collapses below apply at once, and it is put back to 200 when they are done.
     */
    private void toggleListView(final boolean doCollapseAll, final List<String> collapsedItems) {
        initAdapter();
        adapter.groupResultsByRaces(timeRaceResultsInfo.getMeetEvent(), timeRaceResultsInfo.getSwimmers(), timeRaceResultsInfo.getAssignments());
        lstResults.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (doCollapseAll) {
            // Collapse-all runs 10 ms later on a Handler for the current thread's looper. Until
            // then the animation speed stays 0.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstResults.collapse(adapter.getAllSections().get(i).getId());
                    }
                    // Besides collapsing each header in the list view, the adapter's own collapsed
                    // state is set for all sections.
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // A section closes when it has no swimmers or its id, as a string, is in
                // collapsedItems. With a null list only empty sections close. Both the list view
                // and the adapter are told about each collapse.
                if (!adapter.getAllSections().get(i).hasSwimmers() || (collapsedItems != null && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
                    lstResults.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            // Scrolls back to the header saved by the last click, or to 0 after the toggle button.
            lstResults.setSelection(selectedPosition);
            animationExecutor.setAnimationSpeed(200);
        }
    }

    private void onDeleteSwimmerTimeRace() {
        // The title and message are fixed English text while the button labels come from
        // resources. Deletion runs only after OK.
        DialogHelper.displayConfirmDialog(getActivity(), "Delete Results", "Are you sure you want to delete selected result(s)?",
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        deleteSwimmerTimeRace();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * Builds one TimeRaceResultInfo per selected row. It holds the member id for an individual
     * swimmer, or the relay team name otherwise, plus the event number, meet id and that row's
     * race result.
     */
    private void deleteSwimmerTimeRace() {
        final List<TimeRaceResultInfo> timeRaceResultInfoList = new ArrayList<>();
        for (TimeRaceResultsAdapter.ItemInfo item : adapter.getSelectedItems()) {
            TimeRaceResultInfo timeRaceResultInfo = new TimeRaceResultInfo();
            if (item.getSwimmer().isSwimmerObject()) {
                timeRaceResultInfo.setMemberId(item.getSwimmer().getId());
            } else {
                timeRaceResultInfo.setRelayTeamName(item.getSwimmer().getRelayTeam().getTeamName());
            }
            timeRaceResultInfo.setEventNumber(timeRaceResultsInfo.getMeetEvent().getEventNumber());
            timeRaceResultInfo.setMeetId(timeRaceResultsInfo.getMeet().getId());
            timeRaceResultInfo.getRaces().add(item.getRaceResult());
            timeRaceResultInfoList.add(timeRaceResultInfo);
        }

        // The relay flag of the event goes with the request, along with the meet id and event
        // number.
        MeetDataManager.deleteSwimmerTimeRaceResults(timeRaceResultsInfo.getMeet().getId(), timeRaceResultsInfo.getMeetEvent().getEventNumber(),
                timeRaceResultsInfo.getMeetEvent().isRelayEvent(), timeRaceResultInfoList,
                new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        getListener().displayWaitingMessage(UIHelper.getResourceString(getContext(), R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider data) {
                        getListener().dismissWaitingMessage();
                        // On success, every assignment whose lane id equals a deleted member id
                        // and that is flagged as having a new race loses its last race and the
                        // flag. Matching uses the member id only.
                        for (TimeRaceResultInfo info : timeRaceResultInfoList) {
                            for (List<RMEventAssignment> heats : timeRaceResultsInfo.getAssignments()) {
                                for (RMEventAssignment assign : heats) {
                                    if (assign.getSwimLaneId() == info.getMemberId() && assign.isHasNewRace()) {
                                        assign.setHasNewRace(false);
                                        assign.getAssignment().getRaces().remove(assign.getAssignment().getRaces().size() - 1);
                                    }
                                }
                            }
                        }
                        // The list is then rebuilt from the edited info, select-all is cleared and
                        // the action bar is hidden.
                        displayMeetsResult();
                        chkAll.setChecked(false);
                        UIHelper.collapse(ltAction);
                        DialogHelper.displayInfoDialog(getActivity(), "Delete race results successfully!");
                    }

                    @Override
                    public void onError(String error) {
                        getListener().dismissWaitingMessage();
                        DialogHelper.displayWarningDialog(getContext(), error);
                    }
                });
    }

    /**
     * Checks or unchecks every row, then updates the action bar. The adapter must already exist,
     * which the chkAll handler checks first.
     */
    public void setCheckAll(boolean isChecked) {
        if (isChecked) {
            adapter.checkAll();
        } else {
            adapter.uncheckAll();
        }
        changeSavingStatus();
    }

    /**
     * The action bar is shown when one or more rows are selected and hidden otherwise. This needs
     * a non-null adapter.
     */
    private void changeSavingStatus() {
        if (adapter.getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Only the first assignment with a lane id equal to the swimmer's id and a new race is
     * changed, and both loops stop there. For example, with 3 races the one at index 2 gets the
     * hand flag and total.
     */
    public void updateRecordedTime(UISwimObject swimmer, int total) {
        boolean isDirty = false;
        for (List<RMEventAssignment> eventAssigns : this.timeRaceResultsInfo.getAssignments()) {
            for (RMEventAssignment assign : eventAssigns) {
                if (assign.getSwimLaneId() == swimmer.getId() && assign.isHasNewRace()) {
                    // Update the swimmer's newest race with the hand-recorded time
                    assign.getAssignment().getRaces().get(assign.getAssignment().getRaces().size() - 1).setHanded(true);
                    assign.getAssignment().getRaces().get(assign.getAssignment().getRaces().size() - 1).setTotal(total);
                    isDirty = true;
                    break;
                }
            }
            if (isDirty) {
                break;
            }
        }

        // The list is rebuilt, keeping the sections the adapter has recorded as collapsed, only
        // when a race was changed; otherwise nothing is redrawn.
        if (isDirty) {
            toggleListView(false, adapter.getCollapsedItems());
        }
    }

    private void moveToNextHeat() {
        // The move to the next race is left entirely to the host listener.
        getListener().onNextRace();
    }
}
