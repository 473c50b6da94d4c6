/*
 * Opens the meet dialogs: each method builds a dialog, attaches the caller's listener and passes
 * it to DialogHelper to show on the given activity.
 */
package com.elrafen.swimcore.ui.helpers;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.swimcore.ui.dialogs.RunMeetHeatLaneDialog;
import com.elrafen.swimcore.ui.dialogs.RunmeetSplitDistanceConfigDialog;

public class OnDeckDialogHelper {

    /**
     * The event order, heat id and lane number are handed to the dialog unchanged, as strings.
     */
    public static void displayRunMeetBulkAssignDialog(FragmentActivity fragmentActivity, String eventOrder, String heatId, String laneNumber,
                                                      RunMeetHeatLaneDialog.RunMeetHeatLaneDialogListener listener)
    {
        RunMeetHeatLaneDialog runMeetHeatLaneDialog = new RunMeetHeatLaneDialog(eventOrder, heatId, laneNumber);
        runMeetHeatLaneDialog.setListener(listener);
        DialogHelper.displayDialog(fragmentActivity, runMeetHeatLaneDialog);
    }

    /**
     * The same listener is passed both to the constructor and through setListener.
     */
    public static void displayRunmeetSplitDistanceConfigDialog(FragmentActivity fragmentActivity, RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener listener) {
        RunmeetSplitDistanceConfigDialog runmeetSplitDistanceConfigDialog = new RunmeetSplitDistanceConfigDialog(listener);
        runmeetSplitDistanceConfigDialog.setListener(listener);
        DialogHelper.displayDialog(fragmentActivity, runmeetSplitDistanceConfigDialog);
    }
}
