/*
 * Shows the practice types from the cached main option set as a single-choice list and reports the
 * chosen type, or a cancel, to a listener. Unlike the other pickers, it extends BaseDialog
 * directly and builds its rows with createFilterListItem, while onOptionSelected stores whatever
 * option it receives. The selection starts from the constructor argument or, if that is null at
 * start, from the cached default practice type.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.PracticeType;

public class PickPracticeTypeDialog extends BaseDialog {
	public interface PickPracticeTypeDialogListener {
		void onDoneButtonClicked(PracticeType selectedPracticeType);

		void onCancelButtonClicked();
	}

	private Button btnDone;
	private LinearLayout ltContainer;
	private PracticeType selectedPracticeType;

	private PickPracticeTypeDialogListener listener;

	public PickPracticeTypeDialog() {

	}

	public PickPracticeTypeDialog(PracticeType selectedPracticeType) {
		this.selectedPracticeType = selectedPracticeType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.pick_practice_type_dlg, container, false);

		ltContainer = rootView.findViewById(R.id.ltContainer);
		btnDone = rootView.findViewById(R.id.btnDone);

		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Done dismisses the dialog before notifying, passing whatever type is selected at
				// that moment.
				dismiss();
				if (listener != null) {
					listener.onDoneButtonClicked(selectedPracticeType);
				}
			}
		});

		rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (listener != null) {
					listener.onCancelButtonClicked();
				}
			}
		});

		expandViewByWidth(rootView);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		if (selectedPracticeType == null) {
			selectedPracticeType = CacheDataManager.getDefaultPracticeType();
		}
		loadPracticeTypes();
	}

	@Override
	public void onAttach(Activity activity) {
		dialogName = "PickPracticeTypeDialog";
		super.onAttach(activity);
	}

	public PickPracticeTypeDialogListener getListener() {
		return listener;
	}

	public void setListener(PickPracticeTypeDialogListener listener) {
		this.listener = listener;
	}

	private void loadPracticeTypes() {
		ltContainer.removeAllViews();
		for (PracticeType option : CacheDataManager.getMainSetSelectOptions().getPracticeTypes()) {
			// Undefined practice types are skipped, and the row equal to the current selection is
			// drawn as selected.
			if (!option.isUndefined())
				ltContainer.addView(createFilterListItem(ltContainer, option, option.equals(selectedPracticeType)));
		}
	}

	@Override
	protected void onOptionSelected(FilterOption filterOption) {
		// This only records the choice; it is reported when Done is tapped.
		this.selectedPracticeType = (PracticeType) filterOption;
	}
}
