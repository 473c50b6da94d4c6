/*
 * Shows a dialog that adds or renames a location. If a Location was passed in, the name field is
 * prefilled and the edit title is used; otherwise the add title is used. OK validates the trimmed
 * name, dismisses the dialog, and gives the listener a new Location holding the old id (if any)
 * and the new name. Cancel dismisses the dialog and notifies the listener. The passed-in Location
 * is only read here and is never modified.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class AddEditLocationDialog extends BaseDialog {
    private AddEditLocationDialogListener listener;
    /**
     * The location being edited, or null in add mode. Only its name (for the prefill) and its id
     * (for the result) are read.
     */
    private Location location;

    /**
     * Fragments need a public no-arg constructor. With this one, the listener and location stay
     * null until the setters are called, so the dialog opens in add mode.
     */
    public AddEditLocationDialog() {}

    public AddEditLocationDialog(Location location, AddEditLocationDialogListener listener) {
        setLocation(location);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_edit_location_dlg, container, false);

        final EditText txtName = view.findViewById(R.id.txtName);
        TextView txtTitle = view.findViewById(R.id.txtTitle);

        // The title and prefill are chosen once, when the view is built. Calling setLocation later
        // does not refresh them, although OK will still read the new location's id.
        if (location != null){
            txtName.setText(location.getName());

            txtTitle.setText(getString(R.string.label_edit_location));
        }
        else {
            txtTitle.setText(getString(R.string.label_add_location));
        }

        Button btnOK = view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-length text shows a warning and leaves the dialog open. The check runs on
                // the trimmed text.
                if (!validateInput(txtName.getText().toString().trim())){
                    return;
                }

                AddEditLocationDialog.this.dismiss();

                // A fresh object is built so the caller's Location stays unchanged. In add mode no
                // id is set, so it keeps Location's default.
                Location location = new Location();

                if (AddEditLocationDialog.this.location != null){
                    location.setId(AddEditLocationDialog.this.location.getId());
                }

                location.setName(txtName.getText().toString().trim());

                if (listener != null){
                    listener.onOKButtonClicked(location);
                }
            }
        });

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddEditLocationDialog.this.dismiss();

                if (listener != null){
                    listener.onCancelButtonClicked();
                }
            }
        });

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before super.onAttach runs, so the name is already in place for anything the base
        // class does during attach.
        this.dialogName = "AddEditLocationDialog";
        super.onAttach(activity);
    }

    public AddEditLocationDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditLocationDialogListener listener) {
        this.listener = listener;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Returns false and shows a warning for a null or empty name. Callers pass trimmed text, so a
     * name of only spaces also fails.
     */
    private boolean validateInput(String name) {
        if (TextUtils.isEmpty(name)){
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_enter_location_name));
            return false;
        }

        return true;
    }

    public interface AddEditLocationDialogListener {
        void onOKButtonClicked(Location location);
        void onCancelButtonClicked();
    }
}
