/*
 * Builds a USASRegForm from four text fields and a choice of the current or next year, then hands
 * it to FillUSASwimmingFormDialogListener. Done runs createUSASRegForm, which checks the fields in
 * order and shows a warning for the first one that fails; the dialog stays open until the form
 * builds. The keyboard confirm key moves focus from the USAS fee to the LSC fee, payable-to and
 * mail fields in turn. Cancel dismisses the dialog and notifies the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.viewext.OnConfirmKeyWatcher;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.ondeck.entities.USASRegForm;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

import java.util.Calendar;

public class FillUSASwimmingFormDialog extends BaseDialog {

    public interface FillUSASwimmingFormDialogListener {
        void onDoneButtonClicked(USASRegForm usasRegForm);
        void onCancelButtonClicked();
    }

    private GMEditText txtLSCFee;
    private GMEditText txtMail;
    private GMEditText txtPayableTo;
    private GMEditText txtUSASFee;
    /**
     * The two year radio buttons stay exclusive through their own click handlers, each checking
     * itself and unchecking the other.
     */
    private RadioButton rdoSelectYear1;
    private RadioButton rdoSelectYear2;
    private TextView txtSelectYear1;
    private TextView txtSelectYear2;
    private FillUSASwimmingFormDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fill_usa_swimming_form_dlg, container, false);
        txtLSCFee = view.findViewById(R.id.txtLSCFee);
        txtMail = view.findViewById(R.id.txtMail);
        txtUSASFee = view.findViewById(R.id.txtUSASFee);
        txtPayableTo = view.findViewById(R.id.txtPayableTo);
        rdoSelectYear1 = view.findViewById(R.id.rdoSelectYear1);
        rdoSelectYear2 =view.findViewById(R.id.rdoSelectYear2);
        txtSelectYear1 = view.findViewById(R.id.txtSelectYear1);
        txtSelectYear2 = view.findViewById(R.id.txtSelectYear2);
        // The labels show the current and next calendar year as of when the view is created.
        txtSelectYear1.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        txtSelectYear2.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        rdoSelectYear1.setOnClickListener((v) -> {
            rdoSelectYear1.setChecked(true);
            rdoSelectYear2.setChecked(false);
        });

        rdoSelectYear2.setOnClickListener((v) -> {
            rdoSelectYear2.setChecked(true);
            rdoSelectYear1.setChecked(false);
        });

        view.findViewById(R.id.btnDone).setOnClickListener((v) -> {
            USASRegForm usasRegForm = createUSASRegForm();
            // A null form means validation failed and a warning is already showing, so the dialog
            // is left open.
            if(usasRegForm != null){
                dismiss();
                if(listener != null){
                    listener.onDoneButtonClicked(usasRegForm);
                }
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener((v) -> {
            dismiss();
            if(listener != null){
                listener.onCancelButtonClicked();
            }
        });

        // Each confirm-key watcher moves focus to the next field, in the same order
        // createUSASRegForm validates them.
        txtUSASFee.setOnEditorActionListener(new OnConfirmKeyWatcher(obj -> {
            txtLSCFee.requestFocus();
            return null;
        }));

        txtLSCFee.setOnEditorActionListener(new OnConfirmKeyWatcher(obj -> {
            txtPayableTo.requestFocus();
            return null;
        }));

        txtPayableTo.setOnEditorActionListener(new OnConfirmKeyWatcher(obj -> {
            txtMail.requestFocus();
            return null;
        }));

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "FillUSASwimmingFormDialog";
        super.onAttach(activity);
    }

    public FillUSASwimmingFormDialogListener getListener() {
        return listener;
    }

    public void setListener(FillUSASwimmingFormDialogListener listener) {
        this.listener = listener;
    }

    private USASRegForm createUSASRegForm(){
        // Emptiness is checked on the raw text, so a fee field holding only spaces passes here;
        // its trimmed value then fails parseFloat below and shows the same fee warning.
        if(TextUtils.isEmpty(txtUSASFee.getText().toString())) {
            DialogHelper.displayWarningDialog(this.getActivity(), getString(R.string.message_usas_fee_required));
            return null;
        }
        if(TextUtils.isEmpty(txtLSCFee.getText().toString())) {
            DialogHelper.displayWarningDialog(this.getActivity(), getString(R.string.message_lsc_fee_required));
            return null;
        }
        if(TextUtils.isEmpty(txtPayableTo.getText().toString())) {
            DialogHelper.displayWarningDialog(this.getActivity(), getString(R.string.message_payable_to_required));
            return null;
        }
        if(TextUtils.isEmpty(txtMail.getText().toString())) {
            DialogHelper.displayWarningDialog(this.getActivity(), getString(R.string.message_mail_to_required));
            return null;
        }
        float usaFee = 0, lscFee = 0;
        try{
            // Any text that Float.parseFloat rejects, such as "12,5" or "abc", stops with the
            // fee-required message; "12.5" parses to 12.5.
            usaFee = Float.parseFloat(txtUSASFee.getText().toString().trim());
        }catch (Exception exception){
            DialogHelper.displayWarningDialog(this.getActivity(), getString(R.string.message_usas_fee_required));
            return null;
        }
        try{
            lscFee = Float.parseFloat(txtLSCFee.getText().toString().trim());
        }catch (Exception exception){
            DialogHelper.displayWarningDialog(this.getActivity(), getString(R.string.message_lsc_fee_required));
            return null;
        }

        USASRegForm regForm = new USASRegForm();
        // The year is read from the calendar again at this moment; when neither radio button is
        // checked, the next year is used.
        regForm.setYear(rdoSelectYear1.isChecked() ? Calendar.getInstance().get(Calendar.YEAR) : Calendar.getInstance().get(Calendar.YEAR) + 1);
        regForm.setLscFee(lscFee);
        regForm.setUsaFee(usaFee);
        // The mail and payable-to values are stored trimmed.
        regForm.setMailAndSendTo(txtMail.getText().toString().trim());
        regForm.setPayableTo(txtPayableTo.getText().toString().trim());
        return regForm;
    }
}
