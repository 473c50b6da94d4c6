/*
 * Dialog fragment that lets the user pick one gender from the cached select options, then confirm
 * with Done or back out with Cancel. selectedGender tracks the tentative choice reported through
 * onOptionSelected. confirmedGender keeps the last committed value so that Cancel can revert to
 * it. The list is rebuilt in onStart from the currently selected value, so setSelectedGender must
 * be called before the dialog starts if a row should be highlighted. binding is only usable
 * between onCreateView and onDestroy.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.elrafen.core.R;
import com.elrafen.core.databinding.PickGenderDlgBinding;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Gender;

import java.util.List;

public class PickGenderDialog extends BaseDialog {
    private PickGenderDlgBinding binding;
    private Gender selectedGender;
    private Gender confirmedGender;

    public void setListener(PickGenderDialogListener listener) {
        this.listener = listener;
    }

    private PickGenderDialogListener listener;

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "PickGenderDialog";
        super.onAttach(activity);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = PickGenderDlgBinding.inflate(inflater, container, false);
        // Done commits the tentative choice and reports it to the listener, which may be unset.
        binding.btnDone.setOnClickListener(v -> {
            dismiss();
            confirmedGender = selectedGender;
            if (PickGenderDialog.this.listener != null) {
                listener.onDoneButtonClicked(selectedGender);
            }
        });
        // Cancel reverts to the last committed value, so the next onStart highlights that value
        // instead of the abandoned pick.
        binding.btnCancel.setOnClickListener(v -> {
            selectedGender = confirmedGender;
            dismiss();
        });
        expandViewByWidth(binding.getRoot());
        return binding.getRoot();
    }

    /**
     * Setting both fields means a Cancel before any Done restores this initial value.
     */
    public void setSelectedGender(Gender selectedGender) {
        this.selectedGender = selectedGender;
        this.confirmedGender = selectedGender;
    }

    private void displayGenders() {
        // Clearing first keeps repeated onStart calls from stacking duplicate rows.
        binding.ltContainer.removeAllViews();
        List<Gender> genders = CacheDataManager.getSelectOptions().getGenders();
        for (int i = 0; i < genders.size(); i++) {
            Gender gender = genders.get(i);
            // The last flag is true only for the final index, for example index 2 of three
            // genders. A null selectedGender highlights no row.
            this.binding.ltContainer.addView(createFilterListItem(this.binding.ltContainer, gender, gender.equals(selectedGender), i == genders.size() - 1));
        }
    }

    @Override
    protected int getListItemResourceId() {
        return R.layout.account_status_list_item;
    }

    @Override
    public void onStart() {
        super.onStart();
        displayGenders();
    }

    @Override
    protected void onOptionSelected(FilterOption selectedItem) {
        // The cast relies on every row in this dialog being built from a Gender.
        Gender gender = (Gender) selectedItem;
        this.selectedGender = gender;
    }

    public interface PickGenderDialogListener {
        void onDoneButtonClicked(Gender selectedGender);
    }


    public PickGenderDialogListener getListener() {
        return listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view references, so displayGenders must not run after destroy.
        binding = null;
    }
}
