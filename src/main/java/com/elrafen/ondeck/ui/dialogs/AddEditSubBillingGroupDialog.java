/*
 * Shows a dialog that creates or edits a sub-billing group, made of a name and a set of months
 * chosen from a grid. selectedMonthList is a working copy of the group's months, or starts empty
 * for a new group. The month adapter reports each toggle through its listener, and
 * monthSelectionChanged adds or removes that month number as a string. OK validates the trimmed
 * name and dismisses the dialog; with a listener set, it returns a new SubBillingGroup with the
 * name, the working month list and, when editing, the original id. Cancel dismisses the dialog and
 * notifies the listener.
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
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.ui.adapters.MonthAdapter;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;

import java.util.ArrayList;
import java.util.List;

public class AddEditSubBillingGroupDialog extends BaseDialog {
    private AddEditSubBillingGroupDialogListener listener;
    private SubBillingGroup subBillingGroup;

    private ODWrapContentGridView gridMonths;
    private MonthAdapter monthAdapter;
    /**
     * Months are held as decimal strings of monthOfYear; for example, month 3 is kept as "3".
     * There are no duplicates, because additions check contains first.
     */
    private List<String> selectedMonthList;

    public AddEditSubBillingGroupDialog() {}

    public AddEditSubBillingGroupDialog(SubBillingGroup subBillingGroup, AddEditSubBillingGroupDialogListener listener) {
        setSubBillingGroup(subBillingGroup);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_edit_sub_billing_group_dlg, container, false);

        gridMonths = view.findViewById(R.id.gridMonths);
        final EditText txtName = view.findViewById(R.id.txtName);
        TextView txtTitle = view.findViewById(R.id.txtTitle);

        if (subBillingGroup != null){
            // Copied so that toggling months in the dialog never changes the group's own list,
            // including when the user cancels.
            selectedMonthList = new ArrayList<> (subBillingGroup.getMonthList());
            txtName.setText(subBillingGroup.getName());

            txtTitle.setText(getString(R.string.label_edit_subbilling_group));
        }
        else {
            txtTitle.setText(getString(R.string.label_add_subbilling_group));
            selectedMonthList = new ArrayList<>();
        }

        Button btnOK = view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateInput(txtName.getText().toString().trim())){
                    return;
                }

                AddEditSubBillingGroupDialog.this.dismiss();

                if (listener != null){
                    SubBillingGroup subBillingGroup = new SubBillingGroup();
                    subBillingGroup.setName(txtName.getText().toString().trim());
                    // The working list is passed as it is, without copying it again.
                    subBillingGroup.setMonthList(selectedMonthList);

                    if (AddEditSubBillingGroupDialog.this.subBillingGroup != null){
                        subBillingGroup.setId(AddEditSubBillingGroupDialog.this.subBillingGroup.getId());
                    }

                    listener.onOKButtonClicked(subBillingGroup);
                }
            }
        });

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddEditSubBillingGroupDialog.this.dismiss();

                if (listener != null){
                    listener.onCancelButtonClicked();
                }
            }
        });

        // Toggle callbacks arrive as (selected, monthOfYear) and are passed on to
        // monthSelectionChanged in the opposite order, (month, selected).
        monthAdapter = new MonthAdapter(getActivity());
        monthAdapter.setListener(new MonthAdapter.MonthAdapterListener() {
            @Override
            public void onMonthChanged(boolean isMonthSelected, int monthOfYear) {
                monthSelectionChanged(monthOfYear, isMonthSelected);
            }
        });

        gridMonths.setAdapter(monthAdapter);
        displayMonthList();

        expandViewByWidth(view);
        return view;
    }

    /**
     * Keeps selectedMonthList behaving as a set of strings. Selecting month 5 adds "5" only if it
     * is absent; deselecting removes "5" and does nothing if it was absent. Because the argument
     * is a String, remove(Object) is chosen, so it removes by value rather than by index.
     */
    private void monthSelectionChanged(int monthOfYear, boolean isMonthSelected) {
        if (isMonthSelected) {
            if (!selectedMonthList.contains(String.valueOf(monthOfYear))){
                selectedMonthList.add(String.valueOf(monthOfYear));
            }
        }
        else {
            selectedMonthList.remove(String.valueOf(monthOfYear));
        }
    }

    /**
     * Gives the adapter the working selection list and the month names from the months string
     * array resource, then binds it to the grid.
     */
    private void displayMonthList() {
        String[] months = getResources().getStringArray(R.array.months);

        monthAdapter.setSelectedMonthList(selectedMonthList);
        monthAdapter.setMonthList(months);
        gridMonths.setAdapter(monthAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "AddEditSubBillingGroupDialog";
        super.onAttach(activity);
    }

    public AddEditSubBillingGroupDialogListener getListener() {
        return listener;
    }

    public void setListener(AddEditSubBillingGroupDialogListener listener) {
        this.listener = listener;
    }

    public SubBillingGroup getSubBillingGroup() {
        return subBillingGroup;
    }

    public void setSubBillingGroup(SubBillingGroup subBillingGroup) {
        this.subBillingGroup = subBillingGroup;
    }

    /**
     * A null or empty name shows the sub-billing-group warning and keeps the dialog open.
     */
    private boolean validateInput(String name) {
        if (TextUtils.isEmpty(name)){
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_enter_sub_billing_group_name));
            return false;
        }

        return true;
    }

    public interface AddEditSubBillingGroupDialogListener {
        void onOKButtonClicked(SubBillingGroup subBillingGroup);
        void onCancelButtonClicked();
    }
}
