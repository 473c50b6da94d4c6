/*
 * Lets the user pick time standards on a TimeStandardSelectView and returns the choice to the host
 * activity. onCreateView builds the view and wires Done, Cancel and the back press into
 * checkToSaveDataBeforeExitScreen, which decides whether to save at once, ask the user first, or
 * leave without saving. A save sends the selected IDs as a comma-separated string, together with
 * the view's selected year, through backToParent; leaving without saving sends no bundle. In
 * non-exclusive mode, onStop writes the selections to preferences and keeps the view's preselected
 * list so that restoreViewState can reapply it.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TimeStandardSelectView;

import java.util.List;

public class TimeStandardSelectFragment extends BaseFragment {
    private TimeStandardSelectView timeStandardSelectView = null;
    /**
     * Filled only by onStop in non-exclusive mode and null until then, in which case
     * restoreViewState leaves the view's own preselection alone.
     */
    private List<TimeStandard> preselectedTimeStandardList = null;
    /**
     * Read from the "IsExclusive" argument, defaulting to false; readArguments has to run before
     * initUIControls for the flag to reach the view, and the flag also decides whether onStop
     * persists selections and whether this fragment consumes the back press.
     */
    protected boolean isExclusiveMode;
    private Button btnDone;

    public TimeStandardSelectFragment() {
        viewName = TimeStandardSelectFragment.class.getSimpleName();
    }

    public void readArguments() {
        isExclusiveMode = getArguments().getBoolean("IsExclusive", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.time_standard_select_fm, container, false);
        setTitle(UIHelper.getResourceString(R.string.label_select_time_standard));
        initUIControls(result);

        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View defaultView) {
        super.initUIControls(defaultView);

        timeStandardSelectView = (TimeStandardSelectView)defaultView.findViewById(R.id.timeStandardSelectView);
        timeStandardSelectView.setExclusiveMode(isExclusiveMode);
        // Only the waiting-screen callbacks are forwarded; selection changes are not tracked as
        // they happen but read back from the view when the user leaves.
        timeStandardSelectView.setListener(new TimeStandardSelectView.TimeStandardSelectViewListener() {
            @Override
            public void displayWaitingMessage(String message) {
                TimeStandardSelectFragment.this.displayWaitingScreen(message);
            }

            @Override
            public void dismissWaitingMessage() {
                TimeStandardSelectFragment.this.dismissWaitingScreen();
            }

            @Override
            public void onTimeStandardSelectionChanged(List<TimeStandard> selectedTimeStandardList) {
            }
        });

        btnDone = defaultView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done passes true, so a changed, non-empty selection is saved without a prompt;
                // Cancel passes false and asks first.
                checkToSaveDataBeforeExitScreen(true);
            }
        });

        Button btn = defaultView.findViewById(R.id.btnCancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkToSaveDataBeforeExitScreen(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        startGoogleAnalyticsScreenTracking("SelectTimeStandards");

        // Runs only on first display; later redisplays through restoreViewState call showData
        // without it.
        TimeStandardDataManager.getAllLSC(null);
        timeStandardSelectView.showData();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        if(preselectedTimeStandardList != null) {
            timeStandardSelectView.setPreselectedTimeStandardList(preselectedTimeStandardList);
        }
        timeStandardSelectView.showData();
    }

    @Override
    public void onStop() {
        super.onStop();

        // In exclusive mode nothing is saved here and the preselected list is not captured, so
        // restoreViewState shows the view without reapplying it.
        if(!isExclusiveMode) {
            TimeStandardDataManager.saveTimeStandardSelectionsToPreferences();
            preselectedTimeStandardList = timeStandardSelectView.getPreselectedTimeStandardList();
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Returns true to consume the back press in non-exclusive mode, routing it through the same
     * check as Cancel; in exclusive mode it returns false and leaves back handling to the caller.
     */
    public boolean handleBackPressed() {
        if(!isExclusiveMode) {
            checkToSaveDataBeforeExitScreen(false);
            return true;
        }
        return false;
    }

    /**
     * Builds the ID string by appending each ID followed by a comma, then trimming the final
     * comma: IDs 3, 7 and 12 give "3,7,12", and an empty list gives "". The view's own
     * saveTimeStandardsSelection runs before the result bundle is built.
     */
    private void saveTimeStandardsSelection(List<TimeStandard> selectedTimeStandards) {
        String standards = "";
        for(TimeStandard standard: selectedTimeStandards) {
            standards += standard.getId() + ",";
        }
        if(standards.length() > 0) standards = standards.substring(0, standards.length() - 1);
        timeStandardSelectView.saveTimeStandardsSelection();

        Bundle bundle = new Bundle();
        bundle.putString("standards", standards);
        bundle.putInt("year", timeStandardSelectView.getSelectedYear());

        getHostActivity().backToParent(112, 200, bundle);
    }

    private void quitWithoutSaving() {
        getHostActivity().backToParent(112, 0, null);
    }

    /**
     * Unchanged data leaves without saving. Changed data with an empty selection always asks for
     * confirmation, whatever needToSave is. Otherwise Done saves at once, while Cancel or back
     * offers Save, Cancel or Discard.
     */
    private void checkToSaveDataBeforeExitScreen(boolean needToSave) {
        if(timeStandardSelectView.isDataHasChanged()) {
            List<TimeStandard> selectedTimeStandards = timeStandardSelectView.getSelectedTimeStandards();
            if(selectedTimeStandards.size() == 0) {
                DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_no_time_standards),
                        UIHelper.getResourceString(getContext(), R.string.message_no_time_standards_selected),
                        UIHelper.getResourceString(getContext(), R.string.label_save_anyway),
                        UIHelper.getResourceString(getContext(), R.string.label_cancel),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                saveTimeStandardsSelection(selectedTimeStandards);
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else if(needToSave) {
                saveTimeStandardsSelection(selectedTimeStandards);
            } else {
                DialogHelper.displayConfirmDialog(getActivity(),
                        UIHelper.getResourceString(getContext(), R.string.label_save_selection),
                        UIHelper.getResourceString(getContext(), R.string.message_save_selected_time_standards_confirmation),
                        UIHelper.getResourceString(getContext(), R.string.label_save),
                        UIHelper.getResourceString(getContext(), R.string.label_cancel),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                saveTimeStandardsSelection(selectedTimeStandards);
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        },
                        UIHelper.getResourceString(getContext(), R.string.label_discard), new Runnable() {
                            @Override
                            public void run() {
                                quitWithoutSaving();
                            }
                        });
            }
        } else {
            quitWithoutSaving();
        }
    }
}
