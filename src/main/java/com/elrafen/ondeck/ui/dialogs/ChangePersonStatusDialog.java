/*
 * Shows a list of member-status or account-status options, records the option the user taps, and
 * reports that status id on Done. The constructor flag isMemberStatus chooses the title, the
 * option group read from the cached select options, and the default used by setSelectedStatusId.
 * Rows are rebuilt on each onStart through the base class's createFilterListItem. onOptionSelected
 * stores the tapped option's id, and auditVieLayout colours each row by its status name. Done and
 * Cancel both dismiss before notifying the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class ChangePersonStatusDialog extends BaseDialog {
    private LinearLayout ltAccountStatus;

    private ChangePersonStatusDialogListener listener;
    /**
     * Stays 0 until setSelectedStatusId or a row tap changes it; Done reports whatever value it
     * holds.
     */
    private int selectedStatusId;
    private Button btnDone;
    private boolean isMemberStatus;

    public ChangePersonStatusDialog() {
    }

    public ChangePersonStatusDialog(boolean isMemberStatus) {
        this.isMemberStatus = isMemberStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.account_change_status_dlg, container, false);

        // Set up interface objects.
        ltAccountStatus = (LinearLayout) v.findViewById(R.id.ltAccountStatus);
        btnDone = (Button) v.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePersonStatusDialog.this.dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(selectedStatusId);
                }
            }
        });

        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePersonStatusDialog.this.dismiss();
                if (listener != null)
                    listener.onCancelButtonClicked();
            }
        });

        TextView lblTitle = (TextView) v.findViewById(R.id.lblTitle);
        lblTitle.setText(UIHelper.getResourceString(getContext(),
                isMemberStatus? R.string.label_title_change_member_status : R.string.label_title_change_account_status));

        expandViewByWidth(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        displaySelectOptions();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = ChangePersonStatusDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    public ChangePersonStatusDialogListener getListener() {
        return listener;
    }

    public void setListener(ChangePersonStatusDialogListener listener) {
        this.listener = listener;
    }

    public int getSelectedStatusId() {
        return selectedStatusId;
    }

    /**
     * Any id of 0 or below is replaced by the cached active status for the current mode. For
     * example, 0 with isMemberStatus true yields the active member status id. isMemberStatus must
     * therefore be set before this is called.
     */
    public void setSelectedStatusId(int selectedStatusId) {
        if (selectedStatusId > 0) {
            this.selectedStatusId = selectedStatusId;
        }
        else {
            if (isMemberStatus) {
                this.selectedStatusId = CacheDataManager.getSelectOptions().getActiveMemberStatus().getId();
            } else {
                this.selectedStatusId = CacheDataManager.getSelectOptions().getActiveAccountStatus().getId();
            }
        }
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.account_status_list_item;
    }

        /**
         * removeAllViews keeps rows from being added twice when onStart runs again. Option order
         * follows the cached group list.
         */
        private void displaySelectOptions() {
        ltAccountStatus.removeAllViews();
        String filterName = isMemberStatus? "memberStatus" : "accountStatus";
        List<FilterOption> filterOptions = CacheDataManager.getSelectOptions().getGroupFilterOptions(filterName);

        for (int i = 0; i < filterOptions.size(); i++) {
            FilterOption filterOption = filterOptions.get(i);
            if (isMemberStatus) {
                // In member mode the "Contact Request" option is left out, matched
                // case-insensitively; account mode shows every option.
                if ("Contact Request".equalsIgnoreCase(filterOption.getName())) {
                    continue;
                }
            }

            // No row is passed as selected. The last-item flag is true only at the final index of
            // the full, unfiltered option list.
            ltAccountStatus.addView(createFilterListItem(ltAccountStatus, filterOption, false, i == filterOptions.size() - 1));
        }
    }

    @Override
    protected void onOptionSelected(FilterOption option) {
        selectedStatusId = option.getId();
    }

    @Override
    protected void auditVieLayout(View row, FilterOption option, boolean isSelected) {
        TextView txtTitle = (TextView) row.findViewById(R.id.txtTitle);
        // The title colour comes from the status name, not its id.
        txtTitle.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), option.getName()));
    }

    public interface ChangePersonStatusDialogListener {
        void onDoneButtonClicked(int statusId);

        void onCancelButtonClicked();
    }
}
