/*
 * Lets the user pick a location and, when the EditableFilterOption argument is true, also add,
 * rename and delete locations, building on the base list dialog. The arguments decide whether the
 * cached unassigned location is listed and whether editing is allowed; every list read comes from
 * the cache through getLocations with that flag. The add, edit and delete flows open a helper
 * dialog, call OptionsDataManager with a saving progress watcher, redraw from the cache on
 * success, and show a warning on error. The unassigned entry gets its own label and color, and its
 * edit and delete buttons are hidden.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.OptionsDataManager;
import com.elrafen.ondeck.dataservices.responses.OptionsResponse;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class PickLocationDialog extends PickBaseDialog {
	public interface PickLocationDialogListener extends PickBaseDialog.PickBaseDialogListener {

	}

	/**
	 * This flag is passed to every getLocations call, so the unassigned entry is consistently
	 * either in or out of the list.
	 */
	private boolean showDefaultUnassigned;
	private boolean editableFilterOption;
	/**
	 * The add button is kept in a field here so that showFABMenu can hide it.
	 */
	protected FloatingActionButton btnAddFilter;

	public PickLocationDialog() {

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pick_location_dlg, container, false);
		
		bindControlEvents(rootView);
		expandViewByWidth(rootView);

		return rootView;
	}

	@Override
	protected void bindControlEvents(View rootView) {
		super.bindControlEvents(rootView);

		btnAddFilter = rootView.findViewById(R.id.btnAddFilter);
	}

	@Override
	public void onStart() {
		super.onStart();

		List<Location> locationList = CacheDataManager.getSelectOptions().getLocations(showDefaultUnassigned);
		// With nothing preselected the first location is chosen, if there is one.
		if(selectedOption == null && !locationList.isEmpty()){
			// The pick is made before displayData sorts the list by name, so the first location in
			// cache order is chosen, which is not necessarily the first one shown.
			setSelectedLocation(locationList.get(0));
		}
		displayData(locationList);

	}

	@Override
	protected void readArguments() {
		// Missing arguments fall back to listing the unassigned option and to read-only mode.
		showDefaultUnassigned = getArguments().getBoolean("UseUnassignedOption", true);
		editableFilterOption = getArguments().getBoolean("EditableFilterOption", false);
	}

	@Override
	public void onAttach(Activity activity) {
		dialogName = "PickLocationDialog";
		super.onAttach(activity);
	}

	public PickLocationDialogListener getListener() {
		return (PickLocationDialogListener) listener;
	}

	public void setListener(PickLocationDialogListener listener) {
		this.listener = listener;
	}

	public void setSelectedLocation(Location selectedLocation) {
		this.selectedOption = selectedLocation;
	}

	@Override
	protected void addOption() {
		// Passing null opens the helper dialog for a new location; only the name of its result is
		// sent.
		DialogHelper.displayAddEditLocationDialog(getActivity(), null, new AddEditLocationDialog.AddEditLocationDialogListener() {
			@Override
			public void onOKButtonClicked(Location resultLocation) {

				OptionsDataManager.addNewLocation(resultLocation.getName(), new BaseDataManager.DataManagerListener<OptionsResponse>() {
					@Override
					public void onResponse(OptionsResponse rs) {
						displayData(CacheDataManager.getSelectOptions().getLocations(showDefaultUnassigned));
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
		final Location location = (Location) editedOption;
		DialogHelper.displayAddEditLocationDialog(getActivity(), location, new AddEditLocationDialog.AddEditLocationDialogListener() {
			@Override
			public void onOKButtonClicked(Location resultLocation) {

				// The whole edited location is sent, and the list is rebuilt from the cache on
				// success.
				OptionsDataManager.updateLocation(resultLocation, new BaseDataManager.DataManagerListener<OptionsResponse>() {
					@Override
					public void onResponse(OptionsResponse rs) {

						displayData(CacheDataManager.getSelectOptions().getLocations(showDefaultUnassigned));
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

		final Location location = (Location) removedOption;

		DialogHelper.displayConfirmDialog(getActivity(), getString(R.string.message_confirm_delete_location), new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onOKButtonClicked() {
				OptionsDataManager.deleteLocation(location, new BaseDataManager.DataManagerListener<OptionsResponse>() {
					@Override
					public void onResponse(OptionsResponse rs) {
						// The edit and delete buttons are lowered because the row they acted on
						// disappears in the redraw.
						closeFABMenu();

						displayData(CacheDataManager.getSelectOptions().getLocations(showDefaultUnassigned));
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

	@Override
	protected void showFABMenu() {
		// In read-only mode, every button, the add button included, is hidden the first time a row
		// is selected or drawn as selected, and the base class never raises edit and delete.
		if (!editableFilterOption) {
			btnDeleteFilter.hide();
			btnEditFilter.hide();
			btnAddFilter.hide();
			return;
		}
		super.showFABMenu();
		// Even in edit mode the unassigned location keeps only the add button, because its edit
		// and delete buttons are hidden right after being raised.
		if (selectedOption != null && selectedOption instanceof Location
				&& CacheDataManager.getSelectOptions().isUnassignedLocation((Location) selectedOption)) {
			btnDeleteFilter.hide();
			btnEditFilter.hide();
		}
	}

	@Override
	protected View createViewItem(FilterOption filterOption, boolean notLastItem) {
		View view = super.createViewItem(filterOption, notLastItem);
		// The unassigned row shows a fixed label and the empty-field color in place of its name
		// and the base color; tapping it still turns the title green through the base click
		// handler.
		if (filterOption instanceof Location && CacheDataManager.getSelectOptions().isUnassignedLocation((Location) filterOption)) {
			TextView titleTextView = view.findViewById(R.id.txtTitle);
			titleTextView.setText(UIHelper.getResourceString(R.string.label_unassigned));
			titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.empty_field_color));
		}

		return view;
	}


}
