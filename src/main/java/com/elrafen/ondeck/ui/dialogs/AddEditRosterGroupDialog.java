/*
 * Shows a dialog that creates or edits a roster group, made of a name and a roster group type. In
 * edit mode it prefills the name and looks up the group's type in CacheDataManager. In add mode,
 * or when that lookup gives null, it starts from the first cached type. The type button opens a
 * picker whose Done result replaces selectedType and the button label. OK validates the trimmed
 * name and dismisses the dialog; only when a listener is set does it build a new RosterGroup with
 * the old id, the name and the chosen type id.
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
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.RosterGroupType;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AddEditRosterGroupDialog extends BaseDialog {
    private AddEditRosterGroupDialogListener listener;
    private RosterGroup roster;

    /**
     * The current type choice, shared by the picker callback and the OK handler. It lives across
     * onCreateView calls, so in add mode a rebuilt view keeps the last pick; in edit mode the
     * lookup below overwrites it.
     */
    private RosterGroupType selectedType;

    public AddEditRosterGroupDialog() {}

    public AddEditRosterGroupDialog(RosterGroup roster, AddEditRosterGroupDialogListener listener) {
        setRoster(roster);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_edit_roster_group_dlg, container, false);

        final EditText txtName = view.findViewById(R.id.txtName);
        TextView txtTitle = view.findViewById(R.id.txtTitle);

        if (roster != null){
            txtName.setText(roster.getName());

            txtTitle.setText(UIHelper.getResourceString(R.string.label_edit_roster_group));
            // A null result falls through to the default chosen below.
            selectedType = CacheDataManager.getRosterGroupTypeById(roster.getRosterGroupType());
        }
        else {
            txtTitle.setText(UIHelper.getResourceString(R.string.label_add_roster_group));
        }

        // Defaults to the first cached type. The cached list must not be empty here, or get(0)
        // throws.
        if (selectedType == null){
            selectedType = CacheDataManager.getRosterGroupTypes().get(0);
        }

        Button btnOK = view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(v -> {
            if (!validateInput(txtName.getText().toString().trim())){
                return;
            }

            AddEditRosterGroupDialog.this.dismiss();

            // Unlike the location dialog, the result object is built only when a listener exists;
            // the dialog is dismissed either way.
            if (listener != null){
                RosterGroup rosterGroup = new RosterGroup();

                if (AddEditRosterGroupDialog.this.roster != null){
                    rosterGroup.setId(AddEditRosterGroupDialog.this.roster.getId());
                }

                rosterGroup.setName(txtName.getText().toString().trim());
                // The type's id is stored rather than the object, matching how
                // getRosterGroupType() is passed to getRosterGroupTypeById when editing.
                rosterGroup.setRosterGroupType(selectedType.getId());
                listener.onOKButtonClicked(rosterGroup);
            }
        });

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> {
            AddEditRosterGroupDialog.this.dismiss();

            if (listener != null){
                listener.onCancelButtonClicked();
            }
        });

        // The label follows selectedType: it is set here from the starting choice and again in the
        // picker's Done callback.
        GMLeftRightIconButton btnRosterType =
                view.findViewById(R.id.btnRosterType);
        btnRosterType.setText(selectedType.getName());
        btnRosterType.setOnClickListener(v -> {
            // The picker opens with the current choice selected. Cancelling the picker leaves both
            // the choice and the label unchanged.
            DialogHelper.displayPickRosterGroupTypeDialog(
                    getActivity(),
                    selectedType,
                    new PickRosterGroupTypeDialog.PickRosterGroupTypeDialogListener() {
                        @Override
                        public void onDoneButtonClicked(RosterGroupType rosterGroupType) {
                            selectedType = rosterGroupType;
                            btnRosterType.setText(selectedType.getName());
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    }
            );
        });

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "AddEditRosterGroupDialog";
        super.onAttach(activity);
    }

    public AddEditRosterGroupDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditRosterGroupDialogListener listener) {
        this.listener = listener;
    }

    public RosterGroup getRoster() {
        return roster;
    }

    public void setRoster(RosterGroup roster) {
        this.roster = roster;
    }

    /**
     * A null or empty name shows the roster-group warning and keeps the dialog open.
     */
    private boolean validateInput(String name) {
        if (TextUtils.isEmpty(name)){
            DialogHelper.displayWarningDialog(
                    getActivity(),
                    UIHelper.getResourceString(R.string.message_enter_roster_group_name)
            );
            return false;
        }

        return true;
    }

    public interface AddEditRosterGroupDialogListener {
        void onOKButtonClicked(RosterGroup rosterGroup);
        void onCancelButtonClicked();
    }
}
