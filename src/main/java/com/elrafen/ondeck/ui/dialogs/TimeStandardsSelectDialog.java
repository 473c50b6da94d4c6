/*
 * Hosts a TimeStandardSelectView in a full-screen, activity-style dialog and broadcasts a saved
 * selection over EventBus. onStart asks TimeStandardDataManager for data and then shows the view,
 * and onStop writes selections to preferences through the same manager. Done and back go through
 * checkToSaveDataBeforeExitScreen, which decides whether to confirm, save and post a change
 * message, or just dismiss. Cancel goes straight to quitWithoutSaving.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TimeStandardSelectView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimeStandardsSelectDialog extends BaseDialogFragment {
    private TimeStandardSelectView timeStandardSelectView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_standard_select_dialog, container, false);

        timeStandardSelectView = (TimeStandardSelectView) view.findViewById(R.id.timeStandardSelectView);
        // These callbacks do nothing here; the selection is read from the view only when leaving.
        timeStandardSelectView.setListener(new TimeStandardSelectView.TimeStandardSelectViewListener() {
            @Override
            public void displayWaitingMessage(String message) {
            }

            @Override
            public void dismissWaitingMessage() {
            }

            @Override
            public void onTimeStandardSelectionChanged(List<TimeStandard> selectedTimeStandards) {
            }
        });

        View btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done passes true, so a changed, non-empty selection is saved without asking.
                checkToSaveDataBeforeExitScreen(true);
            }
        });

        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without checking for changes or asking anything.
                quitWithoutSaving();
            }
        });

        setTitle(UIHelper.getResourceString(getContext(), R.string.label_select_standard));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs before showData each time the dialog starts.
        TimeStandardDataManager.getAllLSC(null);

        timeStandardSelectView.showData();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Called on every stop, including after Cancel or Discard.
        TimeStandardDataManager.saveTimeStandardSelectionsToPreferences();
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        // Back runs the same exit check as Done but passes false, so a changed selection is
        // confirmed before saving; this method always returns true.
        checkToSaveDataBeforeExitScreen(false);

        return true;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setVisibility(View.VISIBLE);
    }

    ////////////
    // PRIVATE METHODS
    ////////////

    private void saveTimeStandardsSelection(List<TimeStandard> selectedTimeStandards) {
        // Stores the selection in the view first. It then posts a TimeStandardsEventMessage whose
        // data carries the list, wrapped in a UIObjectList, under "SELECTED_STANDARDS". The dialog
        // is dismissed only after the post.
        timeStandardSelectView.saveTimeStandardsSelection();

        TimeStandardsEventMessage eventMsg = new TimeStandardsEventMessage();
        eventMsg.setMessage("STANDARD_REGIONS_CHANGED");
        UIObjectList<TimeStandard> selectedStandards = new UIObjectList<>(new TimeStandard(), selectedTimeStandards);
        eventMsg.getData().putSerializable("SELECTED_STANDARDS", selectedStandards);
        EventBus.getDefault().post(eventMsg);

        dismiss();
    }

    private void quitWithoutSaving() {
        dismiss();
    }

    /**
     * Unchanged data dismisses at once. A changed but empty selection always asks "save anyway" or
     * cancel, even when called from Done. A changed, non-empty selection is saved directly when
     * saveAnyway is true; otherwise the user is asked to save, cancel or discard, and discard
     * dismisses without saving. Cancel in either prompt leaves the dialog open.
     */
    private void checkToSaveDataBeforeExitScreen(boolean saveAnyway) {
        if (timeStandardSelectView.isDataHasChanged()) {
            // Held in a final local so the confirmation callbacks save the list read here.
            final List<TimeStandard> selectedTimeStandards = timeStandardSelectView.getSelectedTimeStandards();

            if (selectedTimeStandards.size() == 0) {
                DialogHelper.displayConfirmDialog(getActivity(),
                        UIHelper.getResourceString(getContext(), R.string.label_no_time_standards),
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
                                // DO NOTHING
                            }
                        });
            } else if (saveAnyway) {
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
                                // do nothing
                            }
                        },
                        UIHelper.getResourceString(getContext(), R.string.label_discard),
                        new Runnable() {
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
