/*
 * Lets the user pick, add, rename and delete billing groups, using the base class for the list,
 * the selection and the button wiring. On start it preselects the cached default group unless one
 * was already set, then shows the cached groups, or fetches them first when the cache is empty.
 * Add, edit and delete each open a helper dialog, send the change through OptionsDataManager with
 * a saving progress watcher, and on success rebuild the list from the cache; failures show a
 * warning dialog. The caller sets a listener, and optionally a starting group, before showing the
 * dialog.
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
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

public class PickBillingGroupDialog extends PickBaseDialog {

	public interface PickBillingGroupDialogListener extends PickBaseDialog.PickBaseDialogListener {

	}

	public PickBillingGroupDialog() {

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pick_billing_group_dlg, container, false);
		
		bindControlEvents(rootView);
		expandViewByWidth(rootView);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// A group supplied through setSelectedBillingGroup before start is kept; only a null
		// selection falls back to the cached default.
		if(selectedOption == null){
			selectedOption = CacheDataManager.getSelectOptions().getDefaultBillingGroup();
		}

		if(CacheDataManager.getSelectOptions().getBillingGroup().size() > 0) {
			displayData(CacheDataManager.getSelectOptions().getBillingGroup());
		}
		else{
			// The response string is not used; on success the list is read back from the cache
			// after the fetch.
			OptionsDataManager.getMemberGroups(new BaseDataManager.DataManagerListener<String>() {
				@Override
				public void onResponse(String rs) {
					displayData(CacheDataManager.getSelectOptions().getBillingGroup());
				}

				@Override
				public void onError(String error) {
					DialogHelper.displayWarningDialog(getActivity(), error);
				}

				@Override
				public void onPrepare() {

				}
			}, ((BaseActivity)getActivity()).getDefaultProgressWatcher());
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The name is assigned before super.onAttach, so it is already set while the base attach
		// logic runs.
		dialogName = "PickBillingGroupDialog";
		super.onAttach(activity);
	}

	public PickBillingGroupDialogListener getListener() {
		// The cast holds when the listener came from setListener below, which accepts only this
		// interface.
		return (PickBillingGroupDialogListener) listener;
	}

	public void setListener(PickBillingGroupDialogListener listener) {
		this.listener = listener;
	}

	public BillingGroup getSelectedBillingGroup() {
		// This casts the shared selection and returns null when nothing is selected.
		return (BillingGroup) selectedOption;
	}

	public void setSelectedBillingGroup(BillingGroup billingGroup) {
		this.selectedOption = billingGroup;
	}

	@Override
	protected void addOption() {
		// Passing null as the group opens the helper dialog for a new entry; only the name and
		// free flag of its result are sent.
		DialogHelper.displayAddEditBillingGroupDialog(getActivity(), null, new AddEditBillingGroupDialog.AddEditBillingGroupDialogListener() {
			@Override
			public void onOKButtonClicked(BillingGroup resultBillingGroup) {

				OptionsDataManager.addNewBillingGroup(resultBillingGroup.getName(), resultBillingGroup.isFree(), new BaseDataManager.DataManagerListener<OptionsResponse>() {
					@Override
					public void onResponse(OptionsResponse rs) {

						displayData(CacheDataManager.getSelectOptions().getBillingGroup());
					}

					@Override
					public void onError(String error) {
						DialogHelper.displayWarningDialog(getActivity(), error);
					}

					@Override
					public void onPrepare() {

					}
				}, ((BaseActivity) getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
			}

			@Override
			public void onCancelButtonClicked() {

			}
		} );
	}

	@Override
	protected void editOption(FilterOption editedOption) {
		final BillingGroup billingGroup = (BillingGroup) editedOption;
		// Here the existing group is passed in for editing, and the whole result object is sent to
		// updateBillingGroup.
		DialogHelper.displayAddEditBillingGroupDialog(getActivity(), billingGroup, new AddEditBillingGroupDialog.AddEditBillingGroupDialogListener() {
			@Override
			public void onOKButtonClicked(BillingGroup resultBillingGroup) {

				OptionsDataManager.updateBillingGroup(resultBillingGroup, new BaseDataManager.DataManagerListener<OptionsResponse>() {
					@Override
					public void onResponse(OptionsResponse rs) {

						displayData(CacheDataManager.getSelectOptions().getBillingGroup());
					}

					@Override
					public void onError(String error) {
						DialogHelper.displayWarningDialog(getActivity(), error);
					}

					@Override
					public void onPrepare() {

					}
				}, ((BaseActivity) getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
			}

			@Override
			public void onCancelButtonClicked() {

			}
		} );
	}

	@Override
	protected void removeOption(FilterOption removedOption) {

		final BillingGroup billingGroup = (BillingGroup) removedOption;

		// Nothing is deleted until the user confirms.
		DialogHelper.displayConfirmDialog(getActivity(), getString(R.string.message_confirm_delete_billing_group), new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onOKButtonClicked() {
				OptionsDataManager.deleteBillingGroup(billingGroup, new BaseDataManager.DataManagerListener<OptionsResponse>() {
					@Override
					public void onResponse(OptionsResponse rs) {
						// The edit and delete buttons are lowered first because the row they acted
						// on is gone once the list is redrawn.
						closeFABMenu();

						displayData(CacheDataManager.getSelectOptions().getBillingGroup());
					}

					@Override
					public void onError(String error) {
						DialogHelper.displayWarningDialog(getActivity(), error);
					}

					@Override
					public void onPrepare() {

					}
				}, ((BaseActivity) getActivity()).getDefaultProgressWatcher(getString(R.string.message_saving_data)));
			}

			@Override
			public void onCancelButtonClicked() {

			}
		});
	}
}
