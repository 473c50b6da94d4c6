/*
 * Shows the registration statuses from CacheDataManager's select options as a single-choice list
 * and hands the pick back through PickRegistrationStatusDialogListener. onCreateView inflates the
 * layout and wires Done and Cancel, onStart fills the list, and the onOptionSelected override
 * records the picked row. Done will not close the dialog until a status has been picked, while
 * Cancel always closes it. The listener must be set with setListener before the buttons are used,
 * or the result is dropped.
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
import com.elrafen.ondeck.entities.RegistrationStatus;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class PickRegistrationStatusDialog extends BaseDialog {
    private LinearLayout ltContainer;
    private Button btnDone;
    /**
     * Null until onOptionSelected stores a pick, and Done checks it for null.
     */
    private RegistrationStatus selectedRegistrationStatus;

    private PickRegistrationStatusDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.pick_registration_status_dlg, container, false);
        ltContainer = parentView.findViewById(R.id.ltContainer);
        btnDone = parentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pick, a warning is shown and the dialog stays open, so the listener is
                // never called with null.
                if(selectedRegistrationStatus == null) {
                    DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_registration_status_required));
                } else {
                    dismiss();
                    if (listener != null) {
                        listener.onDoneButtonClicked(selectedRegistrationStatus);
                    }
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

        expandViewByWidth(parentView);

        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so the list is rebuilt from the cache each time.
        loadRegistrationStatuss();
    }

    @Override
    public void onAttach(Activity activity) {
        // It is set before super.onAttach, so the name is already in place for the base class's
        // attach step.
        this.dialogName = PickRegistrationStatusDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    public PickRegistrationStatusDialogListener getListener() {
        return listener;
    }

    public void setListener(PickRegistrationStatusDialogListener listener) {
        this.listener = listener;
    }

    private void loadRegistrationStatuss() {
        // Clearing first keeps rows from being added twice when onStart runs again.
        this.ltContainer.removeAllViews();
        for (RegistrationStatus registrationStatus : CacheDataManager.getSelectOptions().getRegistrationStatuses()) {
            this.ltContainer.addView(createFilterListItem(ltContainer, registrationStatus, false));
        }
    }

    public interface PickRegistrationStatusDialogListener {
        void onDoneButtonClicked(RegistrationStatus selectedRegistrationStatus);
        void onCancelButtonClicked();
    }

    @Override
    protected void onOptionSelected(FilterOption selectedOption) {
        // The cast holds because loadRegistrationStatuss builds rows only from RegistrationStatus
        // objects.
        this.selectedRegistrationStatus = (RegistrationStatus) selectedOption;
    }
}
