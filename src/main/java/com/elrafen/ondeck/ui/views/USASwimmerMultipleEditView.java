/*
 * Builds a single form for editing several swimmers at once and gathers the choices into one
 * MemberMultiEditInfo that the host reads through createMemberDetail. initVariables must run
 * before any tap, because every click handler and picker callback writes straight into that shared
 * object. Label taps flip their checkbox and copy the new state, the two pickers store the chosen
 * id, and the disability and ethnicity grids report checks that are summed into one id each. The
 * date button only asks the listener to show a picker, and setDate later applies the chosen date
 * to the button and the info object.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Disability;
import com.elrafen.ondeck.entities.Ethnicity;
import com.elrafen.ondeck.entities.MemberMultiEditInfo;
import com.elrafen.ondeck.entities.RegistrationStatus;
import com.elrafen.ondeck.entities.Season;
import com.elrafen.ondeck.ui.adapters.DisabilityAdapter;
import com.elrafen.ondeck.ui.adapters.EthnicityAdapter;
import com.elrafen.ondeck.ui.dialogs.PickRegistrationStatusDialog;
import com.elrafen.ondeck.ui.dialogs.PickSeasonDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class USASwimmerMultipleEditView extends PersonInfoView {

    private EditText txtYearOfGraduation;
    private TextView txtRegistrationGenDate;
    private TextView txtUSCitizen;
    private TextView txtMemberFINA;
    private TextView txtRepresentFINA;
    private TextView txtWillLearn;
    private TextView txtReceiveNewsletter;

    private CheckBox chkUSCitizen;
    private CheckBox chkRepresentFINA;
    private CheckBox chkMemberFINA;
    private CheckBox chkWillLearn;
    private CheckBox chkReceiveNewsletter;

    private List<Ethnicity> ethnicities;
    private List<Disability> disabilities;

    private GMLeftRightIconButton btnRegistrationStatus;
    private GMLeftRightIconButton btnSeason;
    private GMLeftRightIconButton btnLastConfirmRegDate;
    /**
     * Holds the last applied date so the picker opens on it; it stays null until setDate runs.
     */
    private Date lastConfirmRegDate = null;
    /**
     * Mirrors the graduation field text on every keystroke; createMemberDetail checks it before
     * parsing.
     */
    private String yearHSG = null;

    private MemberMultiEditInfo memberMultiEditInfo;

    private ODWrapContentGridView gridDisabilities;
    private ODWrapContentGridView gridEthnicities;

    private EthnicityAdapter ethnicityAdapter;
    private DisabilityAdapter disabilityAdapter;

    public USASwimmerMultipleEditView(Context context) {
        super(context);
    }

    public USASwimmerMultipleEditView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attr) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as its parent, so the returned view is the one
        // every widget lookup below searches.
        View contentView = inflater.inflate(R.layout.usa_swimmer_multiple_edit_view, this);

        txtYearOfGraduation = contentView.findViewById(R.id.txtYearOfGraduation);
        txtRegistrationGenDate = contentView.findViewById(R.id.txtRegistrationGenDate);
        txtUSCitizen = contentView.findViewById(R.id.txtUSCitizen);
        txtMemberFINA = contentView.findViewById(R.id.txtMemberFINA);
        txtRepresentFINA = contentView.findViewById(R.id.txtRepresentFINA);
        txtWillLearn = contentView.findViewById(R.id.txtWillLearn);
        txtReceiveNewsletter = contentView.findViewById(R.id.txtReceiveNewsletter);
        chkUSCitizen = contentView.findViewById(R.id.chkUSCitizen);
        chkRepresentFINA = contentView.findViewById(R.id.chkRepresentFINA);
        chkMemberFINA = contentView.findViewById(R.id.chkMemberFINA);
        chkWillLearn = contentView.findViewById(R.id.chkWillLearn);
        chkReceiveNewsletter = contentView.findViewById(R.id.chkReceiveNewsletter);
        gridDisabilities = contentView.findViewById(R.id.gridDisabilities);
        gridEthnicities = contentView.findViewById(R.id.gridEthnicities);
        btnRegistrationStatus = contentView.findViewById(R.id.btnRegistrationStatus);
        btnSeason = contentView.findViewById(R.id.btnSeason);

        // Each label toggles its checkbox and copies the new state into memberMultiEditInfo, so a
        // tap before initVariables has run would fail on a null object.
        txtUSCitizen.setOnClickListener(v -> {
            chkUSCitizen.setChecked(!chkUSCitizen.isChecked());
            memberMultiEditInfo.setCitizen(chkUSCitizen.isChecked());
        });
        txtMemberFINA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkMemberFINA.setChecked(!chkMemberFINA.isChecked());
                memberMultiEditInfo.setFinaOther(chkMemberFINA.isChecked());
            }
        });

        txtRepresentFINA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkRepresentFINA.setChecked(!chkRepresentFINA.isChecked());
                memberMultiEditInfo.setFinaRepresented(chkRepresentFINA.isChecked());
            }
        });

        txtWillLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkWillLearn.setChecked(!chkWillLearn.isChecked());
                memberMultiEditInfo.setDonation(chkWillLearn.isChecked());
            }
        });

        txtReceiveNewsletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkReceiveNewsletter.setChecked(!chkReceiveNewsletter.isChecked());
                memberMultiEditInfo.setNewsletter(chkReceiveNewsletter.isChecked());
            }
        });

        btnLastConfirmRegDate = contentView.findViewById(R.id.btnLastConfirmRegDate);
        btnLastConfirmRegDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                displayDatePickerDialog(lastConfirmRegDate);
            }
        });

        txtRegistrationGenDate.setText("");
        btnLastConfirmRegDate.setText("...");

        // Both buttons start with the prompt text and only change when a picker's done callback
        // runs; cancelling leaves the button text and stored id as they were.
        btnRegistrationStatus.setText(getResources().getString(R.string.label_tap_to_select));
        btnRegistrationStatus.setOnClickListener(view -> {
            DialogHelper.displayPickRegistrationStatusDialog(getActivity(), new PickRegistrationStatusDialog.PickRegistrationStatusDialogListener() {
                @Override
                public void onDoneButtonClicked(RegistrationStatus registrationStatus) {
                    btnRegistrationStatus.setText(registrationStatus.getName());
                    memberMultiEditInfo.setRegStatusId(registrationStatus.getId());
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        });

        btnSeason.setText(getResources().getString(R.string.label_tap_to_select));
        btnSeason.setOnClickListener(view -> {
            DialogHelper.displayPickSeasonDialog(getActivity(), new PickSeasonDialog.PickSeasonDialogListener() {
                @Override
                public void onDoneButtonClicked(Season season) {
                    btnSeason.setText(season.getName());
                    memberMultiEditInfo.setSeason(season.getId());
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        });

        txtYearOfGraduation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so yearHSG always matches the field's current text,
                // including an empty string after the field is cleared.
                yearHSG = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // These adapters are created in initVariables; displayDisabilityList and
        // displayEthnicityList set them on the grids again when data is shown.
        gridDisabilities.setAdapter(disabilityAdapter);
        gridEthnicities.setAdapter(ethnicityAdapter);

        return contentView;
    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void initVariables() {
        // A fresh info object means nothing from an earlier edit is carried over; all values start
        // unset until the user touches a control.
        memberMultiEditInfo = new MemberMultiEditInfo();

        disabilities = new ArrayList<>(CacheDataManager.getSelectOptions().getDisabilities());
        // Clears every checked flag so each grid starts with nothing selected. The lists are new
        // ArrayLists but hold the same element objects the cache returned.
        for(int i = 0; i < disabilities.size(); i++){
            disabilities.get(i).setChecked(false);
        }

        ethnicities = new ArrayList<>(CacheDataManager.getSelectOptions().getEthnicities());
        for(int i = 0; i < ethnicities.size(); i++){
            ethnicities.get(i).setChecked(false);
        }

        disabilityAdapter = new DisabilityAdapter(getActivity());
        // Adapter check changes go through these handlers, which keep the local lists and the
        // summed id in step.
        disabilityAdapter.setListener((checked, item) -> {
            disabilitySelectionChanged(checked, item);
        });


        ethnicityAdapter = new EthnicityAdapter(getActivity());
        ethnicityAdapter.setListener((checked, item) -> {
            ethnicitySelectionChanged(checked, item);
        });
    }

    @Override
    public void showData() {
        // Builds the state lazily if showData runs before initVariables has been called.
        if(memberMultiEditInfo == null) initVariables();
        displayDisabilityList();
        displayEthnicityList();
    }

    private void disabilitySelectionChanged(boolean checked, Disability item) {
        // If the item isn't found, no flag changes, but the sum is still rebuilt from the current
        // flags and stored.
        int indexOfItem = disabilities.indexOf(item);
        if(indexOfItem >= 0) disabilities.get(indexOfItem).setChecked(checked);

        // the selection is stored as the sum of the checked ids
        int id = 0;
        for (Disability disability :
                disabilities) {
            // For example, checked disabilities with ids 1 and 4 give 5; with nothing checked the
            // stored value is 0.
            if(disability.isChecked()) id += disability.getId();
        }

        memberMultiEditInfo.setDisability(id);
    }

    private void displayDisabilityList() {
        disabilityAdapter.setDisabilityList(disabilities);
        gridDisabilities.setAdapter(disabilityAdapter);
    }

    private void ethnicitySelectionChanged(boolean checked, Ethnicity item) {
        // Same flow as for disabilities: update the matching flag, then rebuild the sum from every
        // checked ethnicity and store it.
        int indexOfItem = ethnicities.indexOf(item);
        if(indexOfItem >= 0) ethnicities.get(indexOfItem).setChecked(checked);

        // the selection is stored as the sum of the checked ids
        int id = 0;
        for (Ethnicity ethnicity :
                ethnicities) {
            if(ethnicity.isChecked()) id += ethnicity.getId();
        }

        memberMultiEditInfo.setEthnicity(id);
    }

    private void displayEthnicityList() {
        ethnicityAdapter.setEthnicityList(ethnicities);
        gridEthnicities.setAdapter(ethnicityAdapter);
    }

    @Override
    public void setDate(Date date) {
        // The button text and the stored fee date use the same short slash format from Utils, so
        // what is shown matches what is sent.
        lastConfirmRegDate = date;
        btnLastConfirmRegDate.setText(Utils.dateToShortDateSlashString(date));
        memberMultiEditInfo.setRegFeeDate(Utils.dateToShortDateSlashString(date));
    }

    private void displayDatePickerDialog(Date dttmLastConfirmRegDate) {
        // The picker opens on lastConfirmRegDate, or with null before any date has been set.
        getListener().displaySimpleDatePickerView(dttmLastConfirmRegDate);
    }

    private List<Ethnicity> getSelectedEthnicities() {
        List<Ethnicity> selectedEthnicities = new ArrayList<>();

        for (int i = 0; i < ethnicities.size(); i++) {
            if (ethnicities.get(i).isChecked()) {
                selectedEthnicities.add(ethnicities.get(i));
            }
        }
        return selectedEthnicities;
    }

    /**
     * Returns null after showing a warning when more than two ethnicities are checked, so callers
     * must handle a null result. The year is only set when the text is non-empty and all digits,
     * e.g. "2027" becomes 2027. The empty check matters because TextUtils.isDigitsOnly returns
     * true for an empty string, and Integer.parseInt would throw on it.
     */
    public MemberMultiEditInfo createMemberDetail() {
        if(getSelectedEthnicities().size() > 2){
            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_select_upto_two_ethnicity));
            return null;
        } else if(yearHSG != null && !yearHSG.isEmpty() && TextUtils.isDigitsOnly(yearHSG)) {
            memberMultiEditInfo.setYearOfGraduation(Integer.parseInt(txtYearOfGraduation.getText().toString()));
        }
        return memberMultiEditInfo;
    }

    @Override
    public USASwimmerMultipleEditViewListener getListener() {
        // Casts the base listener, so one that doesn't implement this interface throws
        // ClassCastException here.
        return (USASwimmerMultipleEditViewListener) super.getListener();
    }

    public interface USASwimmerMultipleEditViewListener extends BaseViewListener {
        void displaySimpleDatePickerView(Date dateFrom);
    }

}
