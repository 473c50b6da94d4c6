/*
 * Shows the recorded race results for one meet event and lets the user edit the times and save
 * them. The UITimeRaceResultsInfo passed to the constructor is drawn by TimeRaceResultsView.
 * Editing a time through the view's callback marks the results unsaved, which reveals the
 * Save/Cancel bar. Save collects the assignments that have a new, unstopped race, turns each one
 * into a TimeRaceResultInfo and sends them through MeetDataManager, while Cancel redraws the held
 * copy. isResultSaved and the bar's visibility always change together in setResultSaved.
 */
package com.elrafen.swimcore.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo;
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TimeRaceResultsView;

import java.util.ArrayList;
import java.util.List;

public class TimeRaceResultsFragment extends BaseFragment implements TimeRaceResultsView.TimeRaceResultsViewListener {

    /**
     * The copy that Cancel redraws; saving replaces it with the view's current data from
     * getTimeRaceResultsInfo.
     */
    private UITimeRaceResultsInfo timeRaceResultsInfo;
    private TextView txtEventName;
    private TimeRaceResultsView resultsListView;
    private View ltSaveChanges;
    private boolean isResultSaved;

    /**
     * Leaves the results null, but onStart dereferences them, so they must be non-null by then.
     */
    public TimeRaceResultsFragment() {
        this.viewName = "TimeRaceResultsFragment";
    }

    public TimeRaceResultsFragment(UITimeRaceResultsInfo timeRaceResultsInfo) {
        this.viewName = "TimeRaceResultsFragment";
        this.timeRaceResultsInfo = timeRaceResultsInfo;
        this.isResultSaved = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.time_race_results_fm, container, false);
        initUIControls(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View v) {
        super.initUIControls(v);
        resultsListView = v.findViewById(R.id.resultsListView);
        resultsListView.setListener(this);
        txtEventName = v.findViewById(R.id.txtEventName);
        // The bar holding the Cancel and Save buttons, visible only while the results are marked
        // unsaved.
        ltSaveChanges = v.findViewById(R.id.ltSaveChanges);
        ltSaveChanges.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelMeetResultChanges();
            }
        });
        ltSaveChanges.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMeetResultChanges();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        resultsListView.showData(timeRaceResultsInfo);
        displayMeetEventInfo();
        // Every start redraws the held copy and counts it as saved, so edits not saved before a
        // restart are not shown again.
        setResultSaved(true);
    }

    @Override
    public boolean handleBackPressed() {
        getMainActivity().back();
        return true;
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    private void displayMeetEventInfo() {
        // Example: event number 12 with the title "100 Free" shows "#12 100 Free".
        txtEventName.setText(String.format("#%s %s", timeRaceResultsInfo.getMeetEvent().getEventNumber(), timeRaceResultsInfo.getMeetEvent().getEventTitle()));
    }
    public void cancelMeetResultChanges() {
        resultsListView.showData(timeRaceResultsInfo);
        setResultSaved(true);
    }

    public void saveMeetResultChanges() {
        // The copy is replaced before the request is sent. After a failed save, the previous copy
        // is restored, so Cancel redraws the last saved data.
        final UITimeRaceResultsInfo previousInfo = timeRaceResultsInfo;
        // From here on, the results and the request are built from the view's current data.
        timeRaceResultsInfo = resultsListView.getTimeRaceResultsInfo();

        List<TimeRaceResultInfo> results = new ArrayList<TimeRaceResultInfo>();
        List<RMEventAssignment> changedAssignments = new ArrayList<RMEventAssignment>();
        // Example: assignment lists [[A, B], [C]], where A has a stopped new race, B has none and
        // C has a running one, give a single result built from C.
        for (List<RMEventAssignment> assignments : timeRaceResultsInfo.getAssignments())
            for (int index = 0; index < assignments.size(); index++) {
                RMEventAssignment assignment = assignments.get(index);
                if (assignment.isHasNewRace() && !assignment.getNewRace().isStopped())
                    changedAssignments.add(assignment);
            }

        for (int i = 0; i < changedAssignments.size(); i++) {
            RMEventAssignment changedAssignment = changedAssignments.get(i);

            TimeRaceResultInfo result = new TimeRaceResultInfo();
            result.setRound(timeRaceResultsInfo.getMeetEvent().getRound());
            // Individual entries are keyed by member id and relay entries by team name; the other
            // field stays unset.
            if (changedAssignment.isIndividualAssignment())
                result.setMemberId(changedAssignment.getMemberId());
            else
                result.setRelayTeamName(changedAssignment.getName());
            result.setEventNumber(timeRaceResultsInfo.getMeetEvent().getEventNumber());
            result.setRaces(changedAssignment.getAssignment().getRaces());

            results.add(result);
        }

        MeetDataManager.saveTimeRaceResults(timeRaceResultsInfo.getMeet().getId(),
                timeRaceResultsInfo.getMeetEvent().getEventNumber(),
                timeRaceResultsInfo.getMeetEvent().isRelayEvent(), results, new BaseDataManager.DataManagerListener<IRequestStatusProvider>() {
                    @Override
                    public void onPrepare() {
                        displayWaitingScreen(getString(R.string.message_saving_data));
                    }

                    @Override
                    public void onResponse(IRequestStatusProvider response) {
                        dismissWaitingScreen();
                        // The bar hides only after a successful response; on error setResultSaved
                        // is not called, so the bar stays for a retry or a cancel.
                        setResultSaved(true);
                        DialogHelper.displayInfoDialog(getActivity(), "Save results successfully!");
                    }

                    @Override
                    public void onError(String errMessage) {
                        timeRaceResultsInfo = previousInfo;
                        dismissWaitingScreen();
                        DialogHelper.displayWarningDialog(getContext(), errMessage);
                    }
                });
    }
    public boolean isResultSaved() {
        return isResultSaved;
    }

    @Override
    public TimeRaceResultsFragmentListener getListener() {
        // The listener set on this fragment must implement TimeRaceResultsFragmentListener, or
        // this cast throws ClassCastException when onNextRace reaches it.
        return (TimeRaceResultsFragmentListener) super.getListener();
    }

    public void setResultSaved(boolean resultSaved) {
        isResultSaved = resultSaved;
        // Keeping the field and the bar in one method means callers cannot change one without the
        // other.
        ltSaveChanges.setVisibility(isResultSaved ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEditingSwimmerRecordedTime(UISwimObject swimObject, RaceResult raceResult) {

        DialogHelper.displayAdjustEntryTimeDialog(getActivity(), UIHelper.getResourceString(R.string.label_edit_entry_time), raceResult.getTotal(), (text, swimCourse) -> {
            // Any confirmed edit marks the results unsaved and shows the bar; the entered time
            // reaches the view converted by toPercentages.
            setResultSaved(false);
            resultsListView.updateRecordedTime(swimObject, text.toPercentages());
        });
    }

    @Override
    public void onNextRace() {
        getListener().onNextRace();
    }

    public interface TimeRaceResultsFragmentListener extends BaseListener {
        void onNextRace();
    }
}
