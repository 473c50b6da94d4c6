/*
 * Lets the user pick a roster group and also add, edit or delete roster groups in place, on top of
 * the list, selection and floating-action-button menu of PickBaseDialog. readArguments reads the
 * flag for the unassigned entry. onStart fetches the rosters from the cache, preselects the first
 * when nothing is selected, and shows them. Each add, edit or delete goes through an editor or
 * confirm dialog and then an OptionsDataManager call with a progress watcher. On success the list
 * is read again from the cache and redrawn. The unassigned roster group gets its own label and
 * color, and its edit and delete buttons are hidden.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.core.databinding.PickRosterGroupDlgBinding;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.OptionsDataManager;
import com.elrafen.ondeck.dataservices.responses.OptionsResponse;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class PickRosterGroupDialog extends PickBaseDialog {
    public interface PickRosterGroupDialogListener extends PickBaseDialogListener {
    }
    private PickRosterGroupDlgBinding binding;
    /**
     * It is passed to every getRosters call, so the first list and each refresh after an add, edit
     * or delete use the same setting. It is false unless the arguments say otherwise.
     */
    private boolean showDefaultUnassigned = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = PickRosterGroupDlgBinding.inflate(inflater, container, false);
        View parentView = this.binding.getRoot();
        bindControlEvents(parentView);
        expandViewByWidth(parentView);

        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        List<RosterGroup> options = CacheDataManager.getSelectOptions().getRosters(showDefaultUnassigned);
        // With no selection yet, the first roster is preselected, if there is one.
        if (this.selectedOption == null && !options.isEmpty()) {
            this.setSelectedRosterGroup(options.get(0));
        }
        displayData(options);
    }

    @Override
    protected void readArguments() {
        // getArguments() must return a bundle here, since its result is used without a null check.
        this.showDefaultUnassigned = getArguments().getBoolean("UseUnassignedOption", false);
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = PickRosterGroupDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    public PickRosterGroupDialogListener getListener() {
        // The cast holds as long as the shared listener field was assigned through setListener
        // below.
        return (PickRosterGroupDialogListener) listener;
    }

    public void setListener(PickRosterGroupDialogListener listener) {
        this.listener = listener;
    }

    public void setSelectedRosterGroup(RosterGroup selectedRosterGroup) {
        // This only stores the choice and redraws nothing.
        this.selectedOption = selectedRosterGroup;
    }
    @Override
    protected void addOption() {
        // Passing null opens the editor for a new entry, and only the new entry's name and type
        // are sent to addNewRosterGroup.
        DialogHelper.displayAddEditRosterGroupDialog(getActivity(), null, new AddEditRosterGroupDialog.AddEditRosterGroupDialogListener() {
            @Override
            public void onOKButtonClicked(RosterGroup newEntry) {
                // The host activity is cast to BaseActivity to get the saving progress watcher, so
                // this dialog must be shown from a BaseActivity.
                OptionsDataManager.addNewRosterGroup(newEntry.getName(), newEntry.getRosterGroupType(), new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        // The list is read again from the cache rather than taken from the
                        // response.
                        displayData(CacheDataManager.getSelectOptions().getRosters(showDefaultUnassigned));;
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                }, ((BaseActivity) getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }
    @Override
    protected void editOption(FilterOption oldEntry) {
        RosterGroup rosterGroup = (RosterGroup) oldEntry;
        // The existing group is passed to the editor, and the entry the editor returns is what
        // goes to updateRoster.
        DialogHelper.displayAddEditRosterGroupDialog(getActivity(), rosterGroup, new AddEditRosterGroupDialog.AddEditRosterGroupDialogListener() {
            @Override
            public void onOKButtonClicked(RosterGroup newEntry) {
                OptionsDataManager.updateRoster(newEntry, new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        displayData(CacheDataManager.getSelectOptions().getRosters(showDefaultUnassigned));;
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                }, ((BaseActivity) getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }
    @Override
    protected void removeOption(FilterOption oldEntry) {
        // The cast result is kept in a local variable so the confirm callback can capture it.
        RosterGroup rosterGroup = (RosterGroup) oldEntry;
        // Nothing is deleted until the user confirms.
        DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(R.string.message_confirm_delete_roster_group), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                OptionsDataManager.deleteRoster(rosterGroup, new BaseDataManager.DataManagerListener<OptionsResponse>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(OptionsResponse response) {
                        // The FAB menu is closed before the list is redrawn from the cache.
                        closeFABMenu();
                        displayData(CacheDataManager.getSelectOptions().getRosters(showDefaultUnassigned));;
                    }

                    @Override
                    public void onError(String message) {
                        DialogHelper.displayWarningDialog(getActivity(), message);
                    }
                }, ((BaseActivity) getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }
    @Override
    protected void showFABMenu() {
        // The base menu is shown first, and the two buttons are then hidden again for the
        // unassigned group.
        super.showFABMenu();
        // The unassigned roster group can be neither edited nor deleted
        if(selectedOption != null && selectedOption instanceof RosterGroup && CacheDataManager.getSelectOptions().isUnassignedRoster((RosterGroup) selectedOption)) {
            btnDeleteFilter.hide();
            btnEditFilter.hide();
        }
    }
    @Override
    protected View createViewItem(FilterOption item, boolean isSelected) {
        View view = super.createViewItem(item, isSelected);
        // Only the unassigned group's row changes. Its title becomes the Unassigned label in the
        // empty-field color, whatever name the group holds.
        if(item != null && item instanceof RosterGroup && CacheDataManager.getSelectOptions().isUnassignedRoster((RosterGroup) item)) {
            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText(UIHelper.getResourceString(R.string.label_unassigned));
            txtTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.empty_field_color));
        }

        return view;
    }
}
