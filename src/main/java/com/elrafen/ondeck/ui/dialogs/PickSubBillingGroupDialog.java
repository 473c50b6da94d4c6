/*
 * Shows the cached sub billing group options in a pick dialog and lets the user add, edit or
 * delete them. On start it falls back to the cached default when nothing was preselected. It then
 * displays the cached list at once if it has entries, or first calls
 * OptionsDataManager.getMemberGroups and displays from the cache when that call answers. Each add,
 * edit or delete goes through a second dialog and then an OptionsDataManager call, and on success
 * redraws from the cache; each failure shows the error text in a warning dialog. Every server call
 * casts the host activity to BaseActivity to get its progress watcher.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.OptionsDataManager;
import com.elrafen.ondeck.dataservices.responses.OptionsResponse;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class PickSubBillingGroupDialog extends PickBaseDialog {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching because the dialog framework adds the returned view to the
		// container itself; control events are bound before the width is expanded.
		View v = inflater.inflate(R.layout.pick_sub_billing_group_dlg, container, false);
		bindControlEvents(v);
    	expandViewByWidth(v);
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A selection set through setSelectedSubBillingGroup before the dialog starts is kept;
		// only a null one falls back to the cached default.
		if (selectedOption == null) {
			selectedOption = CacheDataManager.getSelectOptions().getDefaultSubBillingGroup();
		}
		// A non-empty cached list skips the request entirely; an empty list falls through to the
		// fetch below.
		if (CacheDataManager.getSelectOptions().getSubBillingGroup().size() > 0) {
			displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
			return;
		}
		OptionsDataManager.getMemberGroups(
				new BaseDataManager.DataManagerListener<String>() {
					
					@Override
					public void onResponse(String response) {
						// The String response is not used; the list is read back from the cache
						// instead.
						displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
					}
					
					@Override
					public void onError(String errorMessage) {
						DialogHelper.displayWarningDialog(getActivity(), errorMessage);
					}
					
					@Override
					public void onPrepare() {
					}
				}, ((BaseActivity)getActivity()).getDefaultProgressWatcher());
	}

	public PickSubBillingGroupDialog() {
		super();
	}

	@Override
	public void onAttach(Activity activity) {
		// Set before super.onAttach so the name is already in place while the base class handles
		// the attach.
		dialogName = "PickSubBillingGroupDialog";
		super.onAttach(activity);
	}

	public static interface PickSubBillingGroupDialogListener extends PickBaseDialogListener {
		
	}
	
	public PickSubBillingGroupDialogListener getListener() {
		// The cast throws ClassCastException if the listener field holds some other
		// PickBaseDialogListener.
		return (PickSubBillingGroupDialogListener)listener; 
	}
	
	public void setListener(PickSubBillingGroupDialogListener listener) {
		this.listener = listener; 
	}
	
	public void setSelectedSubBillingGroup(SubBillingGroup subBillingGroup) {
		this.selectedOption =  subBillingGroup;
	}
	
	@Override
	protected void addOption() {
		// Passing null opens the add/edit dialog with no existing group, so it acts as a create
		// form; only the name and month list of the returned group are sent.
		DialogHelper.displayAddEditSubBillingGroupDialog(getActivity(), null,
				new AddEditSubBillingGroupDialog.AddEditSubBillingGroupDialogListener() {
					
					@Override
					public void onOKButtonClicked(final SubBillingGroup subBillingGroup) {
						OptionsDataManager.addNewSubBillingGroup(subBillingGroup.getName(), subBillingGroup.getMonthList(),
								new BaseDataManager.DataManagerListener<OptionsResponse>() {
									
									@Override
									public void onResponse(OptionsResponse response) {
										displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
									}
									
									@Override
									public void onError(String errorMessage) {
										DialogHelper.displayWarningDialog(getActivity(), errorMessage);
									}
									
									@Override
									public void onPrepare() {
									}
								}, ((BaseActivity)getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
					}
					
					@Override
					public void onCancelButtonClicked() {
					}
				});
	}

	@Override
	protected void editOption(FilterOption filterOption) {
		// Any FilterOption that is not a SubBillingGroup makes this cast throw ClassCastException.
		final SubBillingGroup subBillingGroup = (SubBillingGroup)filterOption;
		DialogHelper.displayAddEditSubBillingGroupDialog(getActivity(), subBillingGroup,
				new AddEditSubBillingGroupDialog.AddEditSubBillingGroupDialogListener() {
					
					@Override
					public void onOKButtonClicked(SubBillingGroup editedSubBillingGroup) {
						// The group handed back by the edit dialog is what gets sent, and it need
						// not be the same object that was passed in above.
						OptionsDataManager.updateSubBillingGroup(editedSubBillingGroup,
								new BaseDataManager.DataManagerListener<OptionsResponse>() {
									
									@Override
									public void onResponse(OptionsResponse response) {
										displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
									}
									
									@Override
									public void onError(String errorMessage) {
										DialogHelper.displayWarningDialog(getActivity(), errorMessage);
									}
									
									@Override
									public void onPrepare() {
									}
								}, ((BaseActivity)getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
					}
					
					@Override
					public void onCancelButtonClicked() {
					}
				});
	}

	@Override
	protected void removeOption(FilterOption filterOption) {
		final SubBillingGroup subBillingGroup = (SubBillingGroup)filterOption;
		// Deletion waits for the user to confirm; cancelling sends nothing and leaves the list as
		// it is.
		DialogHelper.displayConfirmDialog(getActivity(), getString(R.string.message_confirm_delete_subbilling_group),
				new ConfirmDialog.ConfirmDialogListener() {
					
					@Override
					public void onOKButtonClicked() {
						OptionsDataManager.deleteSubBillingGroup(subBillingGroup,
								new BaseDataManager.DataManagerListener<OptionsResponse>() {
									
									@Override
									public void onResponse(OptionsResponse response) {
										// The floating action menu is closed only after a
										// successful delete, before the list is redrawn.
										closeFABMenu();
										displayData(CacheDataManager.getSelectOptions().getSubBillingGroup());
									}
									
									@Override
									public void onError(String errorMessage) {
										DialogHelper.displayWarningDialog(getActivity(), errorMessage);
									}
									
									@Override
									public void onPrepare() {
									}
								}, ((BaseActivity)getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
					}
					
					@Override
					public void onCancelButtonClicked() {
					}
				});
	}
}
