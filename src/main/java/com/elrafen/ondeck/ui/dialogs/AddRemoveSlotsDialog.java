/*
 * A dialog fragment that asks for a number of slots and offers add, remove and cancel.
 * onCreateView forces the soft keyboard open, so each button hides it first. Add and remove then
 * parse the field, validate the count, send an analytics event, dismiss and pass the count to the
 * listener. Removal is capped by unfilledSlots, which stays 1000 when the no-argument constructor
 * is used.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class AddRemoveSlotsDialog extends BaseDialog {

    private EditText txtSlots;
    private InputMethodManager mgr;

    /**
     * Upper limit for removals, supplied by the one-argument constructor.
     */
    int unfilledSlots = 1000;
    private AddRemoveSlotsDialogListener listener;

    public AddRemoveSlotsDialog() {
    }

    public AddRemoveSlotsDialog(int unfilledSlots) {
        this.unfilledSlots = unfilledSlots;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.add_remove_slots_dlg,
                container, false);

        mgr = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        txtSlots = currentView.findViewById(R.id.txtSlots);

        Button btnDone = currentView.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden before validation, so the keyboard stays closed even when a warning
                // appears.
                mgr.hideSoftInputFromWindow(txtSlots.getWindowToken(), 0);
                try {
                    int slots = Integer.parseInt(txtSlots.getText().toString().trim());
                    // Add checks only the upper limit before accepting the count.
                    if (slots > Constants.MAX_ADDED_SLOTS) {
                        DialogHelper.displayInfoDialog(getActivity(),
                                "Added slots must be less than 100.");
                        return;
                    }
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "addJobSlots", "", slots);
                    // Dismissed before the listener is called, so the callback runs after the
                    // dialog closes.
                    dismiss();
                    if (listener != null) {
                        listener.onAddButtonClicked(slots);
                    }
                } catch (Exception e) {
                    DialogHelper.displayInfoDialog(getActivity(),
                            "Invalid number of slots.");
                }
            }
        });

        Button btnRemove = currentView.findViewById(R.id.btnNeutral);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.hideSoftInputFromWindow(txtSlots.getWindowToken(), 0);
                try {
                    int slots = Integer.parseInt(txtSlots.getText().toString().trim());

                    // Removal needs a non-zero count no larger than unfilledSlots. With 3 unfilled
                    // slots, 3 is accepted and 4 is rejected.
                    if (slots == 0) {
                        DialogHelper.displayInfoDialog(getActivity(),
                                "Invalid number of slots.");
                        txtSlots.requestFocus();
                        return;
                    }

                    if (slots > unfilledSlots) {
                        txtSlots.requestFocus();
                        DialogHelper.displayInfoDialog(getActivity(),
                                "Number of slots to remove must be less than or equal to the number of unfilled slots.");
                        return;
                    }
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "removeJobSlots", "", slots);
                    dismiss();
                    if (listener != null) {
                        listener.onRemoveButtonClicked(slots);
                    }
                } catch (Exception e) {
                    DialogHelper.displayInfoDialog(getActivity(),
                            "Invalid number of slots.");
                }
            }

        });

        Button btnCancel = currentView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.hideSoftInputFromWindow(txtSlots.getWindowToken(), 0);
                // Cancel skips validation and only hides, dismisses and notifies.
                dismiss();
                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        //resize view by width
        expandViewByWidth(currentView);

        return currentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        // Assigned before super.onAttach, so the name is already set when the base attach code
        // runs.
        dialogName = AddRemoveSlotsDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    public AddRemoveSlotsDialogListener getListener() {
        return listener;
    }

    public void setListener(AddRemoveSlotsDialogListener listener) {
        this.listener = listener;
    }

    public interface AddRemoveSlotsDialogListener {
        void onAddButtonClicked(int slotsCount);

        void onRemoveButtonClicked(int slotsCount);

        void onCancelButtonClicked();
    }

}
