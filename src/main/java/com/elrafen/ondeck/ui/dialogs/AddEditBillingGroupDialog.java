/*
 * Shows a dialog for entering a billing group's name and free flag, either prefilled from an
 * existing group for editing or left empty for adding. onCreateView fills the fields from the
 * stored group and wires both buttons. OK checks the trimmed name, dismisses the dialog and passes
 * a newly built BillingGroup to the listener. Cancel dismisses and notifies the listener. The
 * group and listener must be set, through the constructor or setters, before the view is created,
 * because onCreateView reads the group only once.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class AddEditBillingGroupDialog extends BaseDialog {
    public interface AddEditBillingGroupDialogListener {
        void onOKButtonClicked(BillingGroup billingGroup);

        void onCancelButtonClicked();
    }

    private AddEditBillingGroupDialogListener listener;
    /**
     * The group being edited, or null when adding; it is read when the view is created and again
     * when OK is pressed.
     */
    private BillingGroup billingGroup;

    public AddEditBillingGroupDialog() {
    }

    public AddEditBillingGroupDialog(BillingGroup billingGroup, AddEditBillingGroupDialogListener listener) {
        setBillingGroup(billingGroup);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_edit_billing_group_dlg, container, false);

        final EditText txtName = (EditText)view.findViewById(R.id.txtName);
        final CheckBox chkSelect = (CheckBox)view.findViewById(R.id.chkSelect);

        TextView titleView = (TextView)view.findViewById(R.id.txtTitle);

        // A non-null group selects edit mode, with prefilled fields and the edit title; null
        // selects add mode, with empty fields and the add title.
        if (this.billingGroup != null) {
            txtName.setText(this.billingGroup.getName());
            chkSelect.setChecked(this.billingGroup.isFree());
            titleView.setText(getString(R.string.label_edit_billing_group));
        } else {
            titleView.setText(getString(R.string.label_add_billing_group));
        }

        Button btnOK = (Button)view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs on the trimmed text, so a name made only of spaces is rejected
                // and the dialog stays open.
                if (!validateInput(txtName.getText().toString().trim())) {
                    return;
                }

                // The dialog is dismissed before the listener is called, and no result object is
                // built when there is no listener.
                dismiss();

                if (listener != null) {
                    // A new object is passed back instead of the stored one; in edit mode it
                    // copies the stored id and takes the checkbox state.
                    BillingGroup billingGroup = new BillingGroup();

                    if (AddEditBillingGroupDialog.this.billingGroup != null) {
                        billingGroup.setId(AddEditBillingGroupDialog.this.billingGroup.getId());
                        billingGroup.setFree(chkSelect.isChecked());
                    }

                    billingGroup.setName(txtName.getText().toString().trim());

                    listener.onOKButtonClicked(billingGroup);
                }
            }
        });

        Button btnCancel = (Button)view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is assigned before the base onAttach runs, so it is already in place during
        // that call.
        this.dialogName = "AddEditBillingGroupDialog";
        super.onAttach(activity);
    }

    public AddEditBillingGroupDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditBillingGroupDialogListener listener) {
        this.listener = listener;
    }

    public BillingGroup getBillingGroup() {
        return billingGroup;
    }

    public void setBillingGroup(BillingGroup billingGroup) {
        this.billingGroup = billingGroup;
    }

    /*
     * Private methods
     */
    private boolean validateInput(String name) {
        // Returns false after showing a warning when the name is empty, so the dialog stays open.
        if (TextUtils.isEmpty(name)) {
            DialogHelper.displayWarningDialog(getActivity(),
                    getString(R.string.message_enter_billing_group_name));
            return false;
        }

        return true;
    }
}
