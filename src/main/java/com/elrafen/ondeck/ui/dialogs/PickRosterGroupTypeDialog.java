/*
 * Shows the roster group types from CacheDataManager as a single-choice list and reports the
 * chosen type through PickRosterGroupTypeDialogListener. The type given to the constructor or to
 * setSelectedType is the starting value. onOptionSelected replaces it when a row is picked, and
 * Done reports whatever value is current. Unlike the registration status and season pickers, Done
 * does not check for a missing pick, so the listener can receive the starting value unchanged,
 * including null.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.RosterGroupType;

public class PickRosterGroupTypeDialog extends PickBaseDialog {
    private LinearLayout ltTypes;
    private Button btnDone;
    private RosterGroupType selectedType;


    /**
     * This is the class's own listener field, used by setListener and both buttons, not the
     * listener held by PickBaseDialog.
     */
    private PickRosterGroupTypeDialogListener listener;
    public PickRosterGroupTypeDialog(RosterGroupType selectedType) {
        this.selectedType = selectedType;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.pick_roster_group_type_dlg, container, false);
        this.ltTypes = parentView.findViewById(R.id.ltTypes);
        btnDone = parentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so without a pick the constructor's type is reported.
                dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(selectedType);
                }
            }
        });
        Button btnCancel = parentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        this.expandViewByWidth(parentView);
        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so the list is rebuilt each time.
        displaySelectOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = PickRosterGroupTypeDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    public PickRosterGroupTypeDialogListener getListener() {
        return listener;
    }

    public void setListener(PickRosterGroupTypeDialogListener listener) {
        this.listener = listener;
    }

    public RosterGroupType getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(RosterGroupType selectedType) {
        this.selectedType = selectedType;
    }

    private void displaySelectOptions() {
        // Clearing first keeps the types from being added twice when onStart runs again.
        this.ltTypes.removeAllViews();
        // The types come from CacheDataManager.getRosterGroupTypes() directly, not from
        // getSelectOptions() as in the other pickers.
        for (RosterGroupType rosterGroupType : CacheDataManager.getRosterGroupTypes()) {
            this.ltTypes.addView(createFilterListItem(ltTypes, rosterGroupType, false));
        }
    }

    public interface PickRosterGroupTypeDialogListener {
        void onDoneButtonClicked(RosterGroupType rosterGroupType);
        void onCancelButtonClicked();
    }

    @Override
    protected void onOptionSelected(FilterOption selectedOption) {
        // The cast holds because displaySelectOptions builds rows only from RosterGroupType
        // objects.
        this.selectedType = (RosterGroupType) selectedOption;
    }
}
